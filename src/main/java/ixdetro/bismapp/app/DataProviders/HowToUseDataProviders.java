package ixdetro.bismapp.app.DataProviders;

/**
 * One tutorial video: its name and the link that YoutubeVideoActivity opens.
 */
public class HowToUseDataProviders {
    String name;
    String link;

    public HowToUseDataProviders(String name, String link) {
        this.name = name;
        this.link = link;
    }

    public String getName() {
        return name;
    }

    public String getLink() {
        return link;
    }
}
