/*
 * ConfigManage keeps the app's user settings in the Android SharedPreferences file "Settings",
 * opened once from the MainController context. Most getters read one key and fall back to a fixed
 * default. Most setters write that key and commit at once. Some getters return a constant without
 * reading storage. Music volume is not kept in the file: it is read from and written to the
 * AudioManager music stream. setBgSound, setSound, setThemeType and both setSoundVolume overloads
 * tell attached ConfigChangeListener objects which key changed, passing the key string. The
 * voice-effects getter and setter use the sound-effects key whenever JJUtil reports poker,
 * four-player mahjong or two-player mahjong.
 */
package cn.jj.mobile.common.config;

import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Build;
import android.provider.Settings;

import cn.jj.mobile.common.controller.MainController;
import cn.jj.mobile.games.util.JJUtil;
import cn.jj.service.log.Logger;

import java.util.Enumeration;
import java.util.Vector;

/**
 * 
 * @category 配置文件
 * 
 */
public class ConfigManage
{
    /**
     * The one preference store behind every getter and setter except the volume methods and the
     * ones that return constants; it is set in the constructor and never reassigned.
     */
    private SharedPreferences m_Config;

    private final String TAG = "Config";

    /**
     * Name of the preference file. Renaming it would open an empty file, so every getter would go
     * back to its default.
     */
    private final String CONFIG_FILE_NAME = "Settings";

    /**
     * Prefix for the per-version login counter; the version name is appended to it, so "abc" gives
     * the key "current_version_login_count_abc".
     */
    public final static String CONFIG_CURRENT_VERSION_LOGIN_COUNT = "current_version_login_count_";
    public final static String CONFIG_LOGIN_MODE = "login_mode";
    public static final int CONFIG_LOGIN_MODE_DEFAULT = 0;
    public static final String CONFIG_CURRENT_SELECT_GAME = "current_select_game";

    public static final int GUIDE_MAX_SHOW_TIME = 1;
    public static final int OTHERPLAYER_PREVIOUS_SHOWCARD_GUIDE_MAX_SHOW_TIME = 1;
    public static final int OTHERPLAYER_NEXT_SHOWCARD_GUIDE_MAX_SHOW_TIME = 1;

    private final int GUIDE_SWITCH_MATCH_DEFAULT = 0;
    private final int GUIDE_SWITCH_ZONE_DEFAULT = 0;
    private final boolean GUIDE_SIGNUP_DEFAULT = true;
    private final int GUIDE_SLIDE_DEFAULT = 0;
    private final int GUIDE_DRAG_DEFAULT = 0;
    private final int OTHERPLAYER_PREVIOUS_USER_GUIDE_DEFAULT = 0;
    private final int OTHERPLAYER_NEXT_USER_GUIDE_DEFAULT = 0;

    private final boolean CONFIG_MODE_SELECT_BLINK_DEFAULT = true;

    private final boolean GUIDE_MATCH_HINT_FOURTH_ZONE_DEFAULT = true;
    private final boolean GUIDE_MATCH_HINT_THIRD_ZONE_DEFAULT = true;
    private final boolean GUIDE_MATCH_HINT_SECOND_ZONE_DEFAULT = true;
    private final boolean GUIDE_MATCH_HINT_FIST_ZONE_DEFAULT = true;

    private final boolean GUIDE_MATCH_HINT_OVER_DEFAULT = false;

    private final int RANKING_SEND_FLOWRS_TIMES_DEFAULT = 0;
    /**
     * Returned by getRankSendFlowerDate as a plain string when no date has been stored; nothing in
     * this class parses it.
     */
    private final String RANKING_SEND_FLOWRS_DATE_DEFAULT = "2013-01-01";
    public final static String CONFIG_SOUND_EFFECTS = "Effects";
    public final static String CONFIG_VOICE_EFFECTS = "Voice";

    private final boolean BGSOUND_DEFAULT = true;
    private final boolean SOUND_EFFECTS_DEFAULT = true;
    private final boolean VOICE_EFFECTS_DEFAULT = true;

    /**
     * getCardValueMode returns 2 until setCardValueMode stores a value.
     */
    private final int CARD_VALUE_MODE_DEFAULT = 2;
    /**
     * Null default, so getListenerSMSNumber returns null until a number is stored, and callers
     * must handle null.
     */
    private final String LISTENER_SMS_NUMBER = null;
    private final boolean BODY_ANIM_DEFAULT = false;
    private final boolean MATCH_ALARM_DEFAULT = true;
    /**
     * Mode returned by getMode while CONFIG_MODE_SELECT has never been written.
     */
    private final int MODE_SELECT_DEFAULT = 1017;
    private final boolean SINGLE_MODE_DEFAULT = false;
    private final boolean FIRST_LOGIN_DEFAULT = true;
    private final boolean RECOM_MATCH_PROMPT_DEFAULT = true;
    private final int DESK_COLOR_DEFAULT = 2;

    public static final String CONFIG_BACKGROUND_LIGHT = "Background_light";
    public static final String CONFIG_SINGLE_MODE = "single_mode";
    public static final String CONFIG_LIGHTNESS = "Lightness";

    /**
     * Bounds for lightness values. getLightness defaults to MIN_LIGHTNESS (20), and setLightness
     * stores its argument as given, without clamping to 20..255.
     */
    public static final int MAX_LIGHTNESS = 255;
    public static final int MIN_LIGHTNESS = 20;
    public static final String CONFIG_SHOW_SNAP = "show_snap";
    public static final String CONFIG_SHOW_SNAP_TOAST = "show_snap_toast";
    public static final String CONFIG_NEW_GUIDE = "new_guide";
    /**
     * Key used by getSound and setSound. The stored text must stay exactly as written, or
     * previously saved sound settings are no longer found.
     */
    public final static String CONFIG_SOUND = "soudn";
    /**
     * Suffix appended to a numeric game id to make a per-game key; gameId 1001 gives
     * "1001_played_time".
     */
    public static final String CONFIG_GAME_PALYED_TIME = "_played_time";
    public static final String CONFIG_LISTENER_SMS_NUMBER = "listener_sms_number";
    public static final String CONFIG_NO_REG_LOGIN_COUNT = "noreg_login_count";
    public static final String CONFIG_NO_REG_LOGIN_ExchangePrize_PROMPT = "noreg_login_exchangeprize_prompt";
    public static final String CONFIG_NO_REG_LOGIN_GOLD_PROMPT = "noreg_login_gold_prompt";
    public static final String CONFIG_NO_REG_LOGIN_Charge_PROMPT = "noreg_login_charge_prompt";
    public static final String CONFIG_CARD_VALUE_MODE = "cardValueMode";
    public static final String CONFIG_DISPLAY_CARD_TYPE = "displayCardType";
    public static final String CONFIG_SMART_SELECT = "smartSelect";

    public static final String CONFIG_UPDATE_LOGIN_COUNT = "update_login_count";

    public static final String CONFIG_NEVER_SHOW_CARD = "neverShowCards";

    public static final String CONFIG_MODE_SELECT = "mode_select";
    public static final String CONFIG_BGSOUND = "BgSound";
    public static final String CONFIG_NEW_GUIDE_MODE_SELECT_BLINK = "mode_select_blink";

    public static final String CONFIG_BODY_ANIM = "body_anim";
    public static final String CONFIG_RECOM_MATCH_PROPMT = "recom_match_prompt";
    public static final String CONFIG_AUTO_SITDOWN = "autoSitdown";

    public static final String CONFIG_PLAY_POPTIP = "playPopTip";
    public static final String CONFIG_PLAY_EMOTION = "playEmotion";
    public static final String CONFIG_DESK_COLOR = "DeskColor";
    public static final String CONFIG_USE_NET_PROMPT = "use_net_prompt";

    public static final String CONFIG_MJJ_PROMPT_DEADLINE = "mjj_prompt_deadline";

    // bgSoundVolume
    public static final String CONFIG_BG_VOLUME = "BGVolume";

    public final static String CONFIG_NEW_GUIDE_MATCH_HINT_FOURTH_ZONE = "match_hint_fourth_zone";
    public final static String CONFIG_NEW_GUIDE_MATCH_HINT_THIRD_ZONE = "match_hint_third_zone";
    public final static String CONFIG_NEW_GUIDE_MATCH_HINT_SECOND_ZONE = "match_hint_second_zone";
    /**
     * The double underscore is part of the stored key and must be kept, or saved first-zone hint
     * flags stop matching.
     */
    public final static String CONFIG_NEW_GUIDE_MATCH_HINT_FIRST_ZONE = "match_hint_first__zone";

    public final static String CONFIG_NEW_GUIDE_MATCH_HINT_OVER = "match_hint_over";

    public final static String CONFIG_RANKING_SEND_FLOWER_GUIDE_COUNT = "ranking_sendflower_guide_times";
    public final static String CONFIG_RANKING_SEND_FLOWER_DATE = "ranking_sendflower_date";

    public final static String CONFIG_NEW_GUIDE_SLIDE = "play_slide_times";
    public final static String CONFIG_NEW_GUIDE_DRAG = "play_drag_times";

    public final static String CONFIG_THEME_TYPE = "theme_type";

    public final static String CONFIG_OTHERPLAYER_SHOWCARD_PREVIOUS_NEW_GUIDE = "otherplay_previous_guide_show_times";
    public final static String CONFIG_OTHERPLAYER_SHOWCARD_NEXT_NEW_GUIDE = "otherplay_next_guide_show_times";

    public final static String CONFIG_MATCH_ALARM = "match_alarm";

    public final static String CONFIG_FIRST_LOGIN = "first_login";

    public static final String CONFIG_SOUND_EFFECTS_VOLUME = "EffectsVolume";

    /**
     * Listeners called by notifyConfigChange, in the order they were attached. Vector accepts
     * duplicates, so a listener attached twice is called twice per change.
     */
    private Vector configChangeListeners = null;

    /**
     * Needs MainController.getInstance().getContext() to return a live Context, because the
     * preferences are opened here and every getter depends on them.
     */
    public ConfigManage()
    {
        Logger.debug(TAG, "ConfigManage IN");

        // Mode 0 is Context.MODE_PRIVATE, so only this app can read the file.
        m_Config = MainController.getInstance().getContext().getSharedPreferences(CONFIG_FILE_NAME, 0);
        configChangeListeners = new Vector();
    }

    /**
     * Calls onConfigChanged(type) on each attached listener, passing the changed key, for example
     * CONFIG_BGSOUND ("BgSound"); listeners then read the new value back through the matching
     * getter.
     */
    private void notifyConfigChange(String type)
    {
        // Guards against a null list; the constructor always creates one, so this only matters if
        // the field is set to null elsewhere.
        if (configChangeListeners == null)
        {
            return;
        }
        Enumeration enumer = configChangeListeners.elements();
        while (enumer.hasMoreElements())
        {
            ((ConfigChangeListener) enumer.nextElement()).onConfigChanged(type);
        }
    }

    public void attachConfigChangeListener(ConfigChangeListener listener)
    {
        // No duplicate check: the same listener can be added more than once.
        configChangeListeners.add(listener);
    }

    public void dettachConfigChangeListener(ConfigChangeListener listener)
    {
        // Vector.remove removes only the first entry equal to listener, so a listener attached
        // twice stays attached once.
        configChangeListeners.remove(listener);
    }

    /**
     * Defaults to true when the key is absent.
     */
    public boolean getAutoSitDown()
    {
        return m_Config.getBoolean(CONFIG_AUTO_SITDOWN, true);
    }

    /**
     * Always returns true and never reads CONFIG_BACKGROUND_LIGHT, whatever setBackGroundLight has
     * stored.
     */
    public boolean getBackGroundLight()
    {
        return true;
    }

    /**
     * Also serves as the comparison value inside setBgSound; with no stored value it reports
     * BGSOUND_DEFAULT (true).
     */
    public boolean getBgSound()
    {
        return m_Config.getBoolean(CONFIG_BGSOUND, BGSOUND_DEFAULT);
    }

    public boolean getBodyAnim()
    {
        return m_Config.getBoolean(CONFIG_BODY_ANIM, BODY_ANIM_DEFAULT);
    }

    public int getCardValueMode()
    {
        return m_Config.getInt(CONFIG_CARD_VALUE_MODE, CARD_VALUE_MODE_DEFAULT);
    }

    /**
     * Reads the key built from the prefix plus currentVersionNamer; a version never counted
     * returns 0.
     */
    public int getCurrentVersionLoginCount(String currentVersionNamer)
    {
        int count = m_Config.getInt(CONFIG_CURRENT_VERSION_LOGIN_COUNT + currentVersionNamer, 0);
        return count;
    }

    public int getDeskColor()
    {
        return m_Config.getInt(CONFIG_DESK_COLOR, DESK_COLOR_DEFAULT);
    }

    /**
     * Defaults to true when the key is absent.
     */
    public boolean getDisplayCardType()
    {
        return m_Config.getBoolean(CONFIG_DISPLAY_CARD_TYPE, true);
    }

    public boolean getFirstLoginToken()
    {
        return m_Config.getBoolean(CONFIG_FIRST_LOGIN, FIRST_LOGIN_DEFAULT);
    }

    /**
     * The key comes from int-plus-string concatenation, for example 7 + "_played_time" gives
     * "7_played_time"; a game never stored returns 0.
     */
    public int getGamePlayedTime(int gameId)
    {
        return m_Config.getInt(gameId + CONFIG_GAME_PALYED_TIME, 0);
    }

    public int getGuideDrag()
    {
        return m_Config.getInt(CONFIG_NEW_GUIDE_DRAG, GUIDE_DRAG_DEFAULT);
    }

    public boolean getGuideMatchHintFirstZone()
    {
        return m_Config.getBoolean(CONFIG_NEW_GUIDE_MATCH_HINT_FIRST_ZONE, GUIDE_MATCH_HINT_FIST_ZONE_DEFAULT);
    }

    public boolean getGuideMatchHintFourthZone()
    {
        return m_Config.getBoolean(CONFIG_NEW_GUIDE_MATCH_HINT_FOURTH_ZONE, GUIDE_MATCH_HINT_FOURTH_ZONE_DEFAULT);
    }

    public boolean getGuideMatchHintOver()
    {
        return m_Config.getBoolean(CONFIG_NEW_GUIDE_MATCH_HINT_OVER, GUIDE_MATCH_HINT_OVER_DEFAULT);
    }

    public boolean getGuideMatchHintSecondZone()
    {
        return m_Config.getBoolean(CONFIG_NEW_GUIDE_MATCH_HINT_SECOND_ZONE, GUIDE_MATCH_HINT_SECOND_ZONE_DEFAULT);
    }

    public boolean getGuideMatchHintThirdZone()
    {
        return m_Config.getBoolean(CONFIG_NEW_GUIDE_MATCH_HINT_THIRD_ZONE, GUIDE_MATCH_HINT_THIRD_ZONE_DEFAULT);
    }

    public int getGuideSlide()
    {
        return m_Config.getInt(CONFIG_NEW_GUIDE_SLIDE, GUIDE_SLIDE_DEFAULT);
    }

    /**
     * Falls back to MIN_LIGHTNESS (20) when nothing is stored; the debug line is built only when
     * Logger.DEBUG is set.
     */
    public int getLightness()
    {
        int nCurrentLightness = MIN_LIGHTNESS;
        int nLightness = m_Config.getInt(CONFIG_LIGHTNESS, nCurrentLightness);
        if (Logger.DEBUG)
        {
            Logger.debug(TAG, "getLightness IN, nCurrentLightness: " + nCurrentLightness + ", nLightness=" + nLightness);
        }
        return nLightness;
    }

    public String getListenerSMSNumber()
    {
        // Returns null when no number is stored, because the default field is null.
        return m_Config.getString(CONFIG_LISTENER_SMS_NUMBER, LISTENER_SMS_NUMBER);
    }

    public int getLoginCount()
    {
        int count = m_Config.getInt(CONFIG_UPDATE_LOGIN_COUNT, 0);
        return count;
    }

    /**
     * Returns CONFIG_LOGIN_MODE_DEFAULT (0) and does not read the CONFIG_LOGIN_MODE key.
     */
    public int getLoginMode()
    {
        return CONFIG_LOGIN_MODE_DEFAULT;
    }

    public long getMJJPromptDeadline()
    {
        // Stored as a long; returns 0 when the key has never been written.
        return m_Config.getLong(CONFIG_MJJ_PROMPT_DEADLINE, 0);
    }

    /**
     * Returns true without reading CONFIG_MATCH_ALARM, whatever setMatchAlarm has stored.
     */
    public boolean getMatchAlarm()
    {
        return true;
    }

    public int getMode()
    {
        return m_Config.getInt(CONFIG_MODE_SELECT, MODE_SELECT_DEFAULT);
    }

    public boolean getModeSelectBlink()
    {
        return m_Config.getBoolean(CONFIG_NEW_GUIDE_MODE_SELECT_BLINK, CONFIG_MODE_SELECT_BLINK_DEFAULT);
    }

    public boolean getNeverShowCard()
    {
        return m_Config.getBoolean(CONFIG_NEVER_SHOW_CARD, true);
    }

    /**
     * Uses GUIDE_SWITCH_ZONE_DEFAULT (0) as its fallback.
     */
    public int getNewGuide()
    {
        return m_Config.getInt(CONFIG_NEW_GUIDE, GUIDE_SWITCH_ZONE_DEFAULT);
    }

    public boolean getNoRegChargePrompt()
    {
        // The three no-registration prompt flags default to false until their setters store true.
        return m_Config.getBoolean(CONFIG_NO_REG_LOGIN_Charge_PROMPT, false);
    }

    public boolean getNoRegExchangePrompt()
    {
        return m_Config.getBoolean(CONFIG_NO_REG_LOGIN_ExchangePrize_PROMPT, false);
    }

    public boolean getNoRegGoldPrompt()
    {
        return m_Config.getBoolean(CONFIG_NO_REG_LOGIN_GOLD_PROMPT, false);
    }

    /**
     * Returns 0 when nothing has been counted yet.
     */
    public int getNoRegLoginCount()
    {
        int count = m_Config.getInt(CONFIG_NO_REG_LOGIN_COUNT, 0);
        return count;
    }

    public int getOtherPlaycards_nextuser_showCard_guide()
    {
        return m_Config.getInt(CONFIG_OTHERPLAYER_SHOWCARD_NEXT_NEW_GUIDE, OTHERPLAYER_NEXT_USER_GUIDE_DEFAULT);

    }

    public int getOtherPlaycards_previosuser_showCard_guide()
    {
        return m_Config
                .getInt(CONFIG_OTHERPLAYER_SHOWCARD_PREVIOUS_NEW_GUIDE, OTHERPLAYER_PREVIOUS_USER_GUIDE_DEFAULT);

    }

    public boolean getPlayEmotion()
    {
        return m_Config.getBoolean(CONFIG_PLAY_EMOTION, true);
    }

    public boolean getPlayPopTip()
    {
        return m_Config.getBoolean(CONFIG_PLAY_POPTIP, true);
    }

    public int getRankSendFlowerCounts()
    {
        return m_Config.getInt(CONFIG_RANKING_SEND_FLOWER_GUIDE_COUNT, RANKING_SEND_FLOWRS_TIMES_DEFAULT);
    }

    public String getRankSendFlowerDate()
    {

        return m_Config.getString(CONFIG_RANKING_SEND_FLOWER_DATE, RANKING_SEND_FLOWRS_DATE_DEFAULT);
    }

    public boolean getRecomMatchPrompt()
    {
        return m_Config.getBoolean(CONFIG_RECOM_MATCH_PROPMT, RECOM_MATCH_PROMPT_DEFAULT);

    }

    public boolean getShowSnap()
    {
        return m_Config.getBoolean(CONFIG_SHOW_SNAP, false);

    }

    public boolean getSingleMode()
    {
        return m_Config.getBoolean(CONFIG_SINGLE_MODE, SINGLE_MODE_DEFAULT);
    }

    /**
     * Returns true and does not read CONFIG_SMART_SELECT, whatever setSmartSelectCards stores.
     */
    public boolean getSmartSelectCards()
    {
        return true;
    }

    public int getSnapToast()
    {
        return m_Config.getInt(CONFIG_SHOW_SNAP_TOAST, 0);
    }

    public boolean getSound()
    {
        // Defaults to true when "soudn" is absent; setSound compares against this value.
        return m_Config.getBoolean(CONFIG_SOUND, true);
    }

    public boolean getSoundEffects()
    {
        return m_Config.getBoolean(CONFIG_SOUND_EFFECTS, SOUND_EFFECTS_DEFAULT);
    }

    /**
     * Reads the live music-stream volume from the system on each call, not from the preference
     * file, so changes made outside the app, such as with the hardware volume keys, are seen here.
     */
    public int getSoundVolume()
    {

        int nVolume = 0;
        AudioManager am = (AudioManager) MainController.getInstance().getContext()
                .getSystemService(android.content.Context.AUDIO_SERVICE);
        nVolume = am.getStreamVolume(AudioManager.STREAM_MUSIC);
        Logger.debug(TAG, "getSoundVolume IN, nVolume=" + nVolume + ", SDK=" + Build.VERSION.SDK_INT);
        // On API 14 the stream volume may read 0; fall back to the system setting
        if (Build.VERSION.SDK_INT == 14)
        {
            // The fallback runs only when both hold: API level exactly 14 and a stream reading of
            // 0. Any other level returns the stream value as read.
            if (nVolume == 0)
            {
                try
                {
                    nVolume = Settings.System.getInt(MainController.getInstance().getContext().getContentResolver(),
                            Settings.System.VOLUME_MUSIC);
                } catch (Exception e)
                {
                    // If the setting cannot be read, the exception is printed and nVolume stays 0.
                    e.printStackTrace();
                }
            }
        }
        Logger.debug(TAG, "getSoundVolume OUT, nVolume=" + nVolume);
        return nVolume;
    }

    public int getThemeType()
    {

        // The fallback depends on the game kind: 0 when JJUtil.isPoker() is true, otherwise 3. A
        // stored value overrides either default.
        if (JJUtil.isPoker())
        {
            return m_Config.getInt(CONFIG_THEME_TYPE, 0);
        } else
        {
            return m_Config.getInt(CONFIG_THEME_TYPE, 3);
        }
    }

    public boolean getUseNetPrompt()
    {
        return m_Config.getBoolean(CONFIG_USE_NET_PROMPT, true);
    }

    /**
     * For poker, four-player mahjong and two-player mahjong this returns the sound-effects flag,
     * so CONFIG_VOICE_EFFECTS is not read. In poker, after setSoundEffects(false) this returns
     * false. Other game kinds read their own key, which defaults to true.
     */
    public boolean getVoiceEffects()
    {
        // 扑克
        if (JJUtil.isPoker()) return getSoundEffects();
        else if (JJUtil.isFourMahjong())
        {
            return getSoundEffects();
        }
        else if (JJUtil.isTwoMahjong())
        {
            return getSoundEffects();
        }
        // 其他
        else
        {
            return m_Config.getBoolean(CONFIG_VOICE_EFFECTS, VOICE_EFFECTS_DEFAULT);
        }
    }

    public void setAutoSitDown(boolean a_bFlag)
    {
        // Like the other plain setters, this writes through edit().commit(). commit writes to disk
        // synchronously on the calling thread, and its boolean result is ignored.
        m_Config.edit().putBoolean(CONFIG_AUTO_SITDOWN, a_bFlag).commit();
    }

    public void setBackGroundLight(boolean a_bFlag)
    {
        m_Config.edit().putBoolean(CONFIG_BACKGROUND_LIGHT, a_bFlag).commit();
    }

    /**
     * Writes and notifies only when the new value differs from the current one. With the key
     * unset, getBgSound reports true, so setBgSound(true) neither writes nor notifies and the key
     * stays absent.
     */
    public void setBgSound(boolean a_bFlag)
    {
        if (Logger.DEBUG)
        {
            Logger.debug(TAG, "setBgSound IN, a_bFlag: " + a_bFlag);
        }
        // 只在音乐设置改变时更新
        if (a_bFlag != getBgSound())
        {
            // The commit comes before the notification, so listeners that call getBgSound inside
            // onConfigChanged already see the new value.
            m_Config.edit().putBoolean(CONFIG_BGSOUND, a_bFlag).commit();
            notifyConfigChange(CONFIG_BGSOUND);
        }
    }

    public void setBodyAnim(boolean a_bFlag)
    {
        m_Config.edit().putBoolean(CONFIG_BODY_ANIM, a_bFlag).commit();
    }

    public void setCardValueMode(int a_nMode)
    {
        // The mode is stored without any range check.
        m_Config.edit().putInt(CONFIG_CARD_VALUE_MODE, a_nMode).commit();
    }

    public void setCurrentVersionLoginCount(String currentVersionNamer, int currentVersionLoginCount)
    {
        // Uses the same key form as getCurrentVersionLoginCount, so both must be given the same
        // version string.
        m_Config.edit().putInt(CONFIG_CURRENT_VERSION_LOGIN_COUNT + currentVersionNamer, currentVersionLoginCount)
                .commit();
    }

    public void setDeskColor(int color)
    {
        m_Config.edit().putInt(CONFIG_DESK_COLOR, color).commit();
    }

    public void setDisplayCardType(boolean a_bFlag)
    {
        m_Config.edit().putBoolean(CONFIG_DISPLAY_CARD_TYPE, a_bFlag).commit();
    }

    public void setFirstLoginToken(boolean bflag)
    {
        m_Config.edit().putBoolean(CONFIG_FIRST_LOGIN, bflag).commit();
    }

    public void setGamePlayedTime(int gameId, int value)
    {
        // Uses the same concatenated key as getGamePlayedTime, for example 7 gives
        // "7_played_time".
        m_Config.edit().putInt(gameId + CONFIG_GAME_PALYED_TIME, value).commit();
    }

    public void setGuideDrag(int drag)
    {
        m_Config.edit().putInt(CONFIG_NEW_GUIDE_DRAG, drag).commit();
    }

    public void setGuideMatchHintFirstZone(boolean a_bFlag)
    {
        m_Config.edit().putBoolean(CONFIG_NEW_GUIDE_MATCH_HINT_FIRST_ZONE, a_bFlag).commit();
    }

    public void setGuideMatchHintFourthZone(boolean a_bFlag)
    {
        m_Config.edit().putBoolean(CONFIG_NEW_GUIDE_MATCH_HINT_FOURTH_ZONE, a_bFlag).commit();
    }

    public void setGuideMatchHintOver(boolean a_bFlag)
    {
        m_Config.edit().putBoolean(CONFIG_NEW_GUIDE_MATCH_HINT_OVER, a_bFlag).commit();
    }

    public void setGuideMatchHintSecondZone(boolean a_bFlag)
    {
        m_Config.edit().putBoolean(CONFIG_NEW_GUIDE_MATCH_HINT_SECOND_ZONE, a_bFlag).commit();
    }

    public void setGuideMatchHintThirdZone(boolean a_bFlag)
    {
        m_Config.edit().putBoolean(CONFIG_NEW_GUIDE_MATCH_HINT_THIRD_ZONE, a_bFlag).commit();
    }

    public void setGuideSlide(int slide)
    {
        m_Config.edit().putInt(CONFIG_NEW_GUIDE_SLIDE, slide).commit();
    }

    public void setLightness(int a_nLightness)
    {
        if (Logger.DEBUG)
        {
            Logger.debug(TAG, "setLightness IN, a_nLightness: " + a_nLightness);
        }
        // Stored exactly as given; no clamping to MIN_LIGHTNESS..MAX_LIGHTNESS happens here.
        m_Config.edit().putInt(CONFIG_LIGHTNESS, a_nLightness).commit();
    }

    public void setListenerSMSNumber(String value)
    {
        // With SharedPreferences, putString with a null value removes the key, after which
        // getListenerSMSNumber returns its null default again.
        m_Config.edit().putString(CONFIG_LISTENER_SMS_NUMBER, value).commit();
    }

    public void setLoginCount(int _currentCount)
    {
        m_Config.edit().putInt(CONFIG_UPDATE_LOGIN_COUNT, _currentCount).commit();
    }

    public void setLoginMode(int type)
    {
        m_Config.edit().putInt(CONFIG_LOGIN_MODE, type).commit();
    }

    public void setMJJPromptDeadline(long value)
    {
        m_Config.edit().putLong(CONFIG_MJJ_PROMPT_DEADLINE, value).commit();
    }

    public void setMatchAlarm(boolean b)
    {
        m_Config.edit().putBoolean(CONFIG_MATCH_ALARM, b).commit();
    }

    public void setMode(int a_nMode)
    {
        m_Config.edit().putInt(CONFIG_MODE_SELECT, a_nMode).commit();
    }

    public void setModeSelectBlink(boolean b)
    {
        m_Config.edit().putBoolean(CONFIG_NEW_GUIDE_MODE_SELECT_BLINK, b).commit();
    }

    public void setNeverShowCard(boolean flag)
    {
        m_Config.edit().putBoolean(CONFIG_NEVER_SHOW_CARD, flag).commit();
    }

    public void setNewGuide(int switchZoneFlag)
    {
        // Stores the value as given; getNewGuide returns it, or 0 when the key is absent.
        m_Config.edit().putInt(CONFIG_NEW_GUIDE, switchZoneFlag).commit();
    }

    public void setNoRegChargePrompt(boolean value)
    {
        m_Config.edit().putBoolean(CONFIG_NO_REG_LOGIN_Charge_PROMPT, value).commit();
    }

    public void setNoRegExchangePrompt(boolean value)
    {
        m_Config.edit().putBoolean(CONFIG_NO_REG_LOGIN_ExchangePrize_PROMPT, value).commit();
    }

    public void setNoRegGoldPrompt(boolean value)
    {
        m_Config.edit().putBoolean(CONFIG_NO_REG_LOGIN_GOLD_PROMPT, value).commit();
    }

    public void setNoRegLoginCount(int _currentCount)
    {
        m_Config.edit().putInt(CONFIG_NO_REG_LOGIN_COUNT, _currentCount).commit();
    }

    public void setOtherPlaycards_nextuser_showCard_guide(int value)
    {
        m_Config.edit().putInt(CONFIG_OTHERPLAYER_SHOWCARD_NEXT_NEW_GUIDE, value).commit();

    }

    public void setOtherPlaycards_previosuser_showCard_guide(int value)
    {
        m_Config.edit().putInt(CONFIG_OTHERPLAYER_SHOWCARD_PREVIOUS_NEW_GUIDE, value).commit();

    }

    public void setPlayEmotion(boolean flag)
    {
        m_Config.edit().putBoolean(CONFIG_PLAY_EMOTION, flag).commit();
    }

    public void setPlayPopTip(boolean flag)
    {
        m_Config.edit().putBoolean(CONFIG_PLAY_POPTIP, flag).commit();
    }

    public void setRankSendFlowerCounts(int value)
    {
        m_Config.edit().putInt(CONFIG_RANKING_SEND_FLOWER_GUIDE_COUNT, value).commit();

    }

    public void setRankSendFlowerDate(String value)
    {
        m_Config.edit().putString(CONFIG_RANKING_SEND_FLOWER_DATE, value).commit();

    }

    public void setRecomMatchPrompt(boolean value)
    {
        m_Config.edit().putBoolean(CONFIG_RECOM_MATCH_PROPMT, value).commit();

    }

    public void setShowSnap(boolean value)
    {
        m_Config.edit().putBoolean(CONFIG_SHOW_SNAP, value).commit();
    }

    public void setSingleMode(boolean a_bFlag)
    {
        m_Config.edit().putBoolean(CONFIG_SINGLE_MODE, a_bFlag).commit();
    }

    public void setSmartSelectCards(boolean value)
    {
        m_Config.edit().putBoolean(CONFIG_SMART_SELECT, value).commit();
    }

    public void setSnapToast(int showToast)
    {
        m_Config.edit().putInt(CONFIG_SHOW_SNAP_TOAST, showToast).commit();
    }

    /**
     * Writes and notifies only on a real change, compared against getSound, which defaults to
     * true; calling setSound(true) on a fresh install does nothing.
     */
    public void setSound(boolean a_bFlag)
    {
        // 只在音乐设置改变时更新
        if (a_bFlag != getSound())
        {
            // As in setBgSound, the commit comes first so listeners read the updated value.
            m_Config.edit().putBoolean(CONFIG_SOUND, a_bFlag).commit();
            notifyConfigChange(CONFIG_SOUND);
        }
    }

    /**
     * Does not notify listeners. For the three game kinds routed through setVoiceEffects it also
     * sets the voice-effects flag, since both read this key.
     */
    public void setSoundEffects(boolean a_bFlag)
    {
        if (Logger.DEBUG)
        {
            Logger.debug(TAG, "setSoundEffects IN, a_bFlag: " + a_bFlag);
        }
        m_Config.edit().putBoolean(CONFIG_SOUND_EFFECTS, a_bFlag).commit();
    }

    /**
     * Stores nothing. It only tells listeners the music volume may have changed, for use when the
     * stream was changed elsewhere; they can re-read it through getSoundVolume.
     */
    public void setSoundVolume()
    {
        notifyConfigChange(CONFIG_BG_VOLUME);
    }

    /**
     * Sets the system music-stream volume directly and keeps no preference. Listeners are notified
     * on every call, even when the volume does not change.
     */
    public void setSoundVolume(int a_nVolume)
    {
        if (Logger.DEBUG)
        {
            Logger.debug(TAG, "setSoundVolume IN, a_nVolume: " + a_nVolume);
        }

        AudioManager am = (AudioManager) MainController.getInstance().getContext()
                .getSystemService(android.content.Context.AUDIO_SERVICE);
        // A flags value of 0 asks AudioManager to show no volume UI and play no feedback sound;
        // a_nVolume is passed through as given.
        am.setStreamVolume(AudioManager.STREAM_MUSIC, a_nVolume, 0);
        notifyConfigChange(CONFIG_BG_VOLUME);
    }

    /**
     * Unlike setBgSound and setSound, this has no change check: each call commits and notifies,
     * even with the same theme.
     */
    public void setThemeType(int type)
    {
        m_Config.edit().putInt(CONFIG_THEME_TYPE, type).commit();
        // Notifies after the commit, so getThemeType already returns the new type inside the
        // callbacks.
        notifyConfigChange(CONFIG_THEME_TYPE);
    }

    public void setUseNetPrompt(boolean flag)
    {
        m_Config.edit().putBoolean(CONFIG_USE_NET_PROMPT, flag).commit();
    }

    /**
     * Routes the flag the same way getVoiceEffects reads it. In four-player mahjong,
     * setVoiceEffects(false) writes CONFIG_SOUND_EFFECTS, so getSoundEffects then also returns
     * false. Other game kinds write only CONFIG_VOICE_EFFECTS.
     */
    public void setVoiceEffects(boolean a_bFlag)
    {
        if (Logger.DEBUG)
        {
            Logger.debug(TAG, "setVoiceEffects IN, a_bFlag: " + a_bFlag);
        }
        // 扑克
        if (JJUtil.isPoker() || JJUtil.isFourMahjong() || JJUtil.isTwoMahjong())
        {
            setSoundEffects(a_bFlag);
        }
        // 其他
        else
        {
            m_Config.edit().putBoolean(CONFIG_VOICE_EFFECTS, a_bFlag).commit();
        }
    }

}
