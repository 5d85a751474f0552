/*
 * Keeps the game's settings and statistics in static fields shared across the process, and
 * persists them to the file ".ddz2" with one value per line. save and load must keep the same
 * order: sound, score, level, exp, lastNoGoldTime, winTimes, loseTimes.
 */
package cn.jj.mobile.games.fydj.mivinix.www.ddz;

import cn.jj.mobile.games.fydj.mivinix.www.ddz.framework.impl.FileIO;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

public class Settings {

	public final static int LEVEL_UPGRADE_EXP = 25;
	
	private static boolean soundEnabled = true;
	public static long score = 200;
	public static int level = 1;
	public static int exp = 0;	
	public static int winTimes = 0;       // 胜利次数
    public static int loseTimes = 0;      // 失败次数
	public static boolean isWithCardsIdenticalAllowed = true;
	
	public static void addExp() {		
		exp++;
	}
	
	public static void addLevel() {		
		level++;
	}
	
	public static void addScore(long amount) {
		score += amount;
		// Score never drops below zero: with 50 points, addScore(-80) leaves 0.
		if (score < 0) {
			score = 0;
		}
	}
	
	public static boolean getSoundEnabled() {
		return soundEnabled;
	}

	public static void load(FileIO files) {
		BufferedReader br = null;
		try {
			// Lines are read in save order. Any IO error, or a bad or missing number, stops
			// loading; values already read are kept and the rest stay as they were. For example, a
			// file with only five lines keeps the current win and lose counts.
			br = new BufferedReader(new InputStreamReader(files.readFile(".ddz2")));
			soundEnabled = Boolean.parseBoolean(br.readLine());
			score = Long.parseLong(br.readLine());
			level = Integer.parseInt(br.readLine());
			exp = Integer.parseInt(br.readLine());
			lastNoGoldTime = Long.parseLong(br.readLine());
			winTimes = Integer.parseInt(br.readLine());
			loseTimes = Integer.parseInt(br.readLine());
		} catch (IOException e) {
		} catch (NumberFormatException e) {
		} finally {
			try {
				if (br != null) {
					br.close();
				}				
			} catch (IOException e) {
			}
		}
	}

	public static void save(FileIO files) {
		BufferedWriter bw = null;
		try {
			// Each value is followed by a newline so load can read it back line by line; write
			// errors are ignored.
			bw = new BufferedWriter(new OutputStreamWriter(files.writeFile(".ddz2")));
			bw.write(Boolean.toString(soundEnabled));
			bw.write("\n");
			
			bw.write(Long.toString(score));
			bw.write("\n");
			
			bw.write(Integer.toString(level));
			bw.write("\n");
			
			bw.write(Integer.toString(exp));
			
			bw.write("\n");
			bw.write(Long.toString(lastNoGoldTime));
			bw.write("\n");
			bw.write(Integer.toString(winTimes));
			bw.write("\n");
			bw.write(Integer.toString(loseTimes));
			bw.write("\n");
		} catch (IOException e) {
			
		} finally {
			try {
				if (bw != null) {
					bw.close();
				}				
			} catch (IOException e) {
			}
		}
	}

	public static void setExp(int e) {
		exp = e;
	}
	
    public static long lastNoGoldTime = 0;

    public static void setLastNoGoldTime(Long curTime) {
    	lastNoGoldTime = curTime;
    }
	
	public static void toggleSound() {
		// The confirmation sound plays only when sound is being turned on.
		if (soundEnabled) {
			soundEnabled = false;			
		} else {
			soundEnabled = true;			
			Assets.playSound(Assets.sMusicOn);
		}
	}
}
