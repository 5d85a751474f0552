/*
 * Declares an empty class with no fields or methods.
 */
package cn.jj.mobile.games.task.view;

public class JJTaskMainDailyView
{
}
