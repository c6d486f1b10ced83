package q0;

import android.app.Application;

/**
 * Base Application class of G.
 */
public class b_2 extends Application {
}
