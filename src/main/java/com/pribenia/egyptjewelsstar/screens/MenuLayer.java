/*
 * Builds the menu as two child scenes, added in this order: a background scene holding the
 * backdrop and particles, then a menu scene holding the main menu and sound buttons. Only the menu
 * scene is set active here.
 */
package com.pribenia.egyptjewelsstar.screens;

import com.pribenia.egyptjewelsstar.scene.Scene;

public final class MenuLayer extends Scene {

    private Scene backgroundGroup = null;
    private Scene menuGroup = null;

    public MenuLayer() {

        backgroundGroup = new Scene();
        backgroundGroup.showActor(new MenuBackgroundScreen());
        backgroundGroup.showActor(new ParticleScreen());

        menuGroup = new Scene();
        menuGroup.showActor(new MainMenuScreen());
        menuGroup.showActor(new SoundOptionsScreen());

        addChild(backgroundGroup);
        addChild(menuGroup);

        menuGroup.setActive(true);

    }

}
