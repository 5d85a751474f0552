/*
 * Declares an empty class with no fields or methods.
 */
package cn.jj.mobile.games.fydj.mivinix.www.ddz.manager;

public class ChooseSceneManager {
}
