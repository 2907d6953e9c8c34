/*
 * A category record with id, name and two image fields. Only the id and the name can be read back;
 * CategoryAdapter uses them for the row text and the extras.
 */
package lanvitia.shikofalas.model;

public class Category {

    private final String id;
    private final String name;
    private final String image;
    private final String imageThumb;

    public Category(String id, String name, String image, String imageThumb) {
        this.id = id;
        this.name = name;
        this.image = image;
        this.imageThumb = imageThumb;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
