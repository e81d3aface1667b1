/*
 * Holds an artist's id and name. Equality and the hash code depend only on the id, so two Artist
 * objects with the same id but different names count as one key in sets and maps.
 */
package model;

public class Artist {

    private long id;
    private String name;
    private String extra;

    public Artist(long id, String name) {
        this.id = id;
        this.name = name;
        extra = null;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null || !(o instanceof Artist)) {
            return false;
        }
        Artist a = (Artist) o;
        return id == a.id;
    }

    @Override
    public int hashCode() {
        return Long.valueOf(id).hashCode();
    }
}
