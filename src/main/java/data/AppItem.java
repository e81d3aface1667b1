package data;

/**
 * An app of the cross-promotion lists: its name, logo address and store link.
 */
public class AppItem {
    private final String name;
    private final String logo;
    private final String link;

    public AppItem(String name, String logo, String link) {
        this.name = name;
        this.logo = logo;
        this.link = link;
    }

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }

    public String getLink() {
        return link;
    }
}
