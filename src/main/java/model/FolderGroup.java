package model;

/**
 * A named group of videos, ordered by MainActivity1.folderNameComparator.
 */
public class FolderGroup {
    private String name;

    public String getName() {
        return name;
    }
}
