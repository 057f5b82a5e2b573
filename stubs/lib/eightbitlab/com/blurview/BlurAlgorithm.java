// Stand-in for BlurView's blur algorithm type (com.github.Dimezis:BlurView, not served here).
package eightbitlab.com.blurview;

public interface BlurAlgorithm {
}
