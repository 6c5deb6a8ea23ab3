/*
 * An empty Android Application subclass that adds nothing to the default behavior.
 */
package com.pribenia.commsdk.util;

import android.app.Application;

public class Util extends Application {
}
