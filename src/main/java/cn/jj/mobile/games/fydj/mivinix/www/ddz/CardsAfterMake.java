/*
 * Pairs a Vector of CardsArray groups with the remaining cards; the constructor stores both
 * references as given.
 */
package cn.jj.mobile.games.fydj.mivinix.www.ddz;

import java.util.Vector;

public class CardsAfterMake
{	
	public Vector splitCards;	// vector of CardsArray
	public CardsArray leftCards;
	
	public CardsAfterMake(Vector splitCards, CardsArray leftCards)
	{
		this.splitCards = splitCards;
		this.leftCards = leftCards;
	}
}
