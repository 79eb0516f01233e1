// Replacement for the materialshowcaseview library, which no registry here serves: the settings a
// sequence shares among its items.
package uk.co.deanwild.materialshowcaseview;

public class ShowcaseConfig {
    long delay;

    public void setDelay(long delay) {
        this.delay = delay;
    }
}
