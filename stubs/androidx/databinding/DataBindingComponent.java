// Stand-in for the androidx.databinding runtime (not served): the component handed to bindings.
// The app's bindings use no binding adapters, so it carries nothing.
package androidx.databinding;

public interface DataBindingComponent {
}
