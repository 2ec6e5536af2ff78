package ixdetro.bismapp.app.DataProviders;

/**
 * One tile of the home services strip: a drawable resource id and its name.
 */
public class ServicesDataProvider {

    int image;
    String name;

    public ServicesDataProvider(int image, String name) {
        this.image = image;
        this.name = name;
    }

    public int getImage() {
        return image;
    }

    public String getName() {
        return name;
    }
}
