/*
 * Base class for one game screen that holds the owning Game and an integer type tag (normally one
 * of the three constants) and declares the per-frame and lifecycle hooks subclasses implement.
 * Game calls pause, resume and dispose around activity and screen changes, while the render loop
 * drives update and present.
 */
package cn.jj.mobile.games.fydj.mivinix.www.ddz.framework;

import cn.jj.mobile.games.fydj.mivinix.www.ddz.framework.impl.Game;

public abstract class Screen {

	public static final int MAIN_MENU = 1;
	public static final int LOADING = 2;
	public static final int GAME = 3;
				
	protected int screenType;
	
	public final Game game;

	public Screen(Game game, int screenType) {
		this.game = game;
		this.screenType = screenType;
	}

	public int getScreenType() {
		return screenType;
	}
	
	/**
	 * The render loop calls update then present on every frame, passing seconds since the previous
	 * frame; Game.setScreen also calls update once with zero.
	 */
	public abstract void update(float deltaTime);

	public abstract void present(float deltaTime);

	public abstract void pause();

	public abstract void resume();

	public abstract void dispose();
}
