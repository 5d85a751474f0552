package cn.jj.mobile.common.games.util;

import com.mivinix.www.ddz.R;

/**
 * A player's level from his experience. Level n needs 10*n*(n-1) experience (level 1 at 0, 2 at
 * 20, 3 at 60, ...). The level shows as 1 to 5 icons of one kind: stars for levels 1-5, moons for
 * 6-10, suns for 11-15 and crowns from 16 on.
 */
public class UserLevel {
	private static final int[] LEVEL_IMAGES = { R.drawable.user_level_star, R.drawable.user_level_moon,
			R.drawable.user_level_sun, R.drawable.user_level_crown };

	private final int m_nLevel;

	public UserLevel(int nLevel) {
		m_nLevel = nLevel < 1 ? 1 : nLevel;
	}

	public static UserLevel fromExperience(int exp) {
		int level = 1;
		while (10L * (level + 1) * level <= exp) {
			level++;
		}
		return new UserLevel(level);
	}

	public int getLevel() {
		return m_nLevel;
	}

	/** The icon's drawable. */
	public int getLevelImage() {
		int tier = (m_nLevel - 1) / 5;
		return LEVEL_IMAGES[Math.min(tier, LEVEL_IMAGES.length - 1)];
	}

	/** How many icons, 1 to 5. */
	public int getLevelImageCount() {
		if (m_nLevel > 5 * LEVEL_IMAGES.length) {
			return 5;
		}
		return (m_nLevel - 1) % 5 + 1;
	}
}
