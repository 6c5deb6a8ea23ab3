/*
 * Wraps the splash screen in a single child scene.
 */
package com.pribenia.egyptjewelsstar.screens;

import com.pribenia.egyptjewelsstar.scene.Scene;

public final class SplashLayer extends Scene {


    public SplashLayer() {

        Scene scene = new Scene();
        scene.showActor(new SplashScreen());

        addChild(scene);

    }
}
