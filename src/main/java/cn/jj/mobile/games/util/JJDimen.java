package cn.jj.mobile.games.util;

import cn.jj.mobile.common.def.CommonDimen;

/**
 * The screen metrics under the name the game views use: the same static sizes and zoom rate as
 * CommonDimen.
 */
public class JJDimen extends CommonDimen {
}
