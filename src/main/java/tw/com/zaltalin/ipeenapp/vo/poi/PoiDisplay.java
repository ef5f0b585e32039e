/*
 * Pairs one Poi with its Display flags; the constructor takes both, and the setters can later
 * replace either one, including with null.
 */
package tw.com.zaltalin.ipeenapp.vo.poi;

/**
 * PoiDisplay-聯結 poi 與 display
 */
public class PoiDisplay {
    private Poi poi;
    private Display display;

    public PoiDisplay(Poi poi, Display display) {
        this.poi = poi;
        this.display = display;
    }

    public Display getDisplay() {
        return display;
    }

    public Poi getPoi() {
        return poi;
    }

    public void setDisplay(Display display) {
        this.display = display;
    }

    public void setPoi(Poi poi) {
        this.poi = poi;
    }

}
