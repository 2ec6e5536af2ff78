package ixdetro.bismapp.app.DataProviders;

/**
 * One banner page of the home slider: the image URL from the server.
 */
public class ImageSlider {

    String image;

    public ImageSlider(String image) {
        this.image = image;
    }

    public String getIamge() {
        return image;
    }
}
