// Stand-in for MaterialShowcaseView's ShowcaseConfig (uk.co.deanwild.materialshowcaseview, not
// served): the settings of a MaterialShowcaseSequence.
package uk.co.deanwild.materialshowcaseview;

public class ShowcaseConfig {

    private long delay;

    /**
     * The wait in milliseconds before each item is shown.
     */
    public void setDelay(final long delay) {
        this.delay = delay;
    }

    public long getDelay() {
        return delay;
    }
}
