package ixdetro.bismapp.app.DataProviders;

/**
 * One home-screen category tile: the id that CategoryAdapter routes a tap by, a drawable resource
 * id and the label shown under it.
 */
public class CategoryModel {

    int id;
    int image;
    String name;

    public CategoryModel(int id, int image, String name) {
        this.id = id;
        this.image = image;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public int getImage() {
        return image;
    }

    public String getName() {
        return name;
    }
}
