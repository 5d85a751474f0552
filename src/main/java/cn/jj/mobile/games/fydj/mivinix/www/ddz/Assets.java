/*
 * Holds every image, music track and sound effect of the card game in public static fields, so
 * loading code assigns them and each screen reads them directly. The four helpers play, pause or
 * stop a clip only when Settings reports sound enabled and the clip is non-null, so callers can
 * pass fields that were never loaded.
 */
package cn.jj.mobile.games.fydj.mivinix.www.ddz;

import cn.jj.mobile.games.fydj.mivinix.www.ddz.framework.impl.Music;
import cn.jj.mobile.games.fydj.mivinix.www.ddz.framework.impl.Pixmap;
import cn.jj.mobile.games.fydj.mivinix.www.ddz.framework.impl.Sound;

public class Assets {

    // 资源文件列表
	/**资源文件路径*/
	public static final String ASSET_PATH = "fydj/";
	
	/**
	 * Loading screen images; every Pixmap field here starts null until it is assigned.
	 */
	public static Pixmap loadingBg;
    public static Pixmap loadingBarTop;
    public static Pixmap loadingBarBottom;
    public static Pixmap loadingName;
    public static Pixmap loadingIcon;
    public static Pixmap loadingStringLoading;
	
    // 主页面背景
    public static Pixmap menuBg;
    public static Pixmap menuLight;
    public static Pixmap menuName;
    public static Pixmap menuIcon;
    public static Pixmap menuLantern;
    public static Pixmap menuRightRope;
    public static Pixmap menuRope;
   
    //按键按钮
    public static Pixmap menuButtonRate;
    /**
     * Each button image has a pressed counterpart, which Button draws in place of the normal image
     * while the button is held down.
     */
    public static Pixmap menuButtonRatePressed;
    public static Pixmap menuButtonMusicOn;
    public static Pixmap menuButtonMusicOnPressed;
    /**
     * The music button has separate on and off images, each with its own pressed form.
     */
    public static Pixmap menuButtonMusicOff;
    public static Pixmap menuButtonMusicOffPressed;
    public static Pixmap menuButtonMore;
    public static Pixmap menuButtonMorePressed;
    public static Pixmap menuButtonStart;
    public static Pixmap menuButtonStartPressed;
	
    // choose level界面
    public static Pixmap chooseLevelBg;
    public static Pixmap chooseLevelBgTop;
    public static Pixmap chooseLevelBgRecord;
    public static Pixmap chooseLevelBgBottom;
    public static Pixmap chooseLevelBgMoney;
    public static Pixmap chooseLevelBgLevel;
    public static Pixmap chooseLevelBgInfo;

    public static Pixmap chooseLevelIcon;
    public static Pixmap chooseLevelLevelBarBottom;
    public static Pixmap chooseLevelLevelBarTop;
    
    /**
     * These two arrays are not allocated here, so they stay null until loading code creates them
     * with their own length.
     */
    public static Pixmap[] chooseLevelScenes;
    public static Pixmap[] chooseLevelScenesLight;
    
    /**
     * Number and label images for the money, win, lose and level figures on the choose-level
     * screen.
     */
    public static Pixmap chooseLevelNumberMoney;
    public static Pixmap chooseLevelNumberWin;
    public static Pixmap chooseLevelNumberLose;
    public static Pixmap chooseLevelNumberLevel;
    public static Pixmap chooseLevelStringLevel;
    public static Pixmap chooseLevelStringMultiple;
    
    // game 界面
    public static Pixmap gameBg;
    /**
     * Game screen background pieces for the top and the four corners.
     */
    public static Pixmap gameBgTop;
    public static Pixmap gameBgLeftTop;
    public static Pixmap gameBgLeftBottom;
    public static Pixmap gameBgRightTop;
    public static Pixmap gameBgRightBottom;
    
    //头像
    public static Pixmap gamePlayerUIconNormal;
    /**
     * The U, D and M player slots each have a plain, a sad and a glad face image.
     */
    public static Pixmap gamePlayerUIconSad;
    public static Pixmap gamePlayerUIconGlad;
    //农名背景和剩余牌数
    public static Pixmap gamePlayerUBgIcon;
    /**
     * Icon background, role label background and remaining-card count background for the U player;
     * the D player repeats the same set below.
     */
    public static Pixmap gamePlayerUBgPlayerType;
    public static Pixmap gamePlayerUBgCardsNum;
    
    public static Pixmap gamePlayerDIconNormal;
    public static Pixmap gamePlayerDIconSad;
    public static Pixmap gamePlayerDIconGlad;
    public static Pixmap gamePlayerDBgIcon;
    public static Pixmap gamePlayerDBgPlayerType;
    public static Pixmap gamePlayerDBgCardsNum;
    
    public static Pixmap gamePlayerMIconGlad;
    public static Pixmap gamePlayerMIconSad;
    public static Pixmap gamePlayerMIcon;
    // 本人头像背景
    public static Pixmap gamePlayerBgIcon;
    
    /*按键按钮*/
    public static Pixmap gameButtonMusicOn;
    public static Pixmap gameButtonMusicOff;
    /**
     * The counter and action buttons come with pressed images, but the game's music buttons do
     * not.
     */
    public static Pixmap gameButtonCounter;
    public static Pixmap gameButtonCounterPressed;
    public static Pixmap gameButtonActions;
    public static Pixmap gameButtonActionsPressed;
    
    /* 和分数相关的*/
    public static Pixmap gameStringLandowner;
    /**
     * Role labels, plus the base and multiple score labels.
     */
    public static Pixmap gameStringPeasant;
    public static Pixmap gameStringBase;
    public static Pixmap gameStringMultiple;
    
    /*本人的牌相关*/
    public static Pixmap[] cardClub = new Pixmap[13];
    /**
     * Each suit array has 13 slots allocated here, one per rank, whose entries stay null until
     * they are loaded.
     */
    public static Pixmap[] cardDiamond = new Pixmap[13];
    public static Pixmap[] cardHeart = new Pixmap[13];
    public static Pixmap[] cardSpade = new Pixmap[13];
    /**
     * The jokers and the card back are single images outside the suit arrays.
     */
    public static Pixmap cardSmallJoker;
    public static Pixmap cardBigJoker;
    public static Pixmap cardBack;
    
    /*人物说的话*/
    public static Pixmap gameLeftDialogTop;
    /**
     * Speech bubble halves for the left and right players, plus the bid and pass phrases.
     */
    public static Pixmap gameLeftDialogBottom;
    public static Pixmap gameRightDialogTop;
    public static Pixmap gameRightDialogBottom;
    public static Pixmap gameDialogOne;
    public static Pixmap gameDialogTwo;
    public static Pixmap gameDialogThree;
    public static Pixmap gameDialogZero;
    public static Pixmap gameDialogPass;
    
    /* 秒表相关 */
    public static Pixmap gameCounterDrop;
    
    /* 游戏里的一些字*/
    public static Pixmap gameStringOne;
    /**
     * Text images for in-game labels such as bids, tips, pass, play and rechoose.
     */
    public static Pixmap gameStringTwo;
    public static Pixmap gameStringThree;
    public static Pixmap gameStringZero;
    public static Pixmap gameStringTips;
    public static Pixmap gameStringPass;
    public static Pixmap gameStringOutCards;
    public static Pixmap gameStringRechoose;
	
    /*桌上的牌相关的*/
    public static Pixmap[] smallCardClub = new Pixmap[13];
    /**
     * Smaller card faces for cards on the table, laid out like the hand arrays with 13 slots per
     * suit.
     */
    public static Pixmap[] smallCardDiamond = new Pixmap[13];
    public static Pixmap[] smallCardHeart = new Pixmap[13];
    public static Pixmap[] smallCardSpade = new Pixmap[13];
    
    /*提示相关*/
    public static Pixmap gameMessageNoBiggerCards;
    /**
     * Message images for having no bigger cards and for picking the wrong cards.
     */
    public static Pixmap gameMessagePickedTheWrongCards;
    
    /*结算相关的*/
    public static Pixmap gameResultBg;
    /**
     * Result screen background, icon and info panel.
     */
    public static Pixmap gameResultBgIcon;
    public static Pixmap gameResultBgInfo;

    public static Pixmap gameResultButtonActions;
    public static Pixmap gameResultButtonActionsPressed;
    
    public static Pixmap gameResultStringContinue;
    public static Pixmap gameResultStringExit;
    
    public static Pixmap gameResultStringLevel;
    public static Pixmap gameResultStringMinus;
    public static Pixmap gameResultStringPlus;
    public static Pixmap gameResultStringWin;
    public static Pixmap gameResultStringLose;
    
    public static Pixmap gameResultLevelBarBottom;
    public static Pixmap gameResultLevelBarTop;
    public static Pixmap gameResultMoney;
    public static Pixmap gameResultNumber;
    
    // music 
    public static Music bgMusic1;
    /**
     * Background music tracks, including a separate exciting track.
     */
    public static Music bgMusic2;
    public static Music bgMusicExciting;
    
    // sounds
    public static Sound huo;
    /**
     * Sound effects, played through playSound so that the sound setting applies to them.
     */
    public static Sound da1;
    public static Sound da2;
    public static Sound da3;
    public static Sound pass1;
    public static Sound pass2;
    public static Sound pass3;
    public static Sound alert;
    public static Sound chooseLevel;
    public static Sound deal;
    public static Sound sWin;
    public static Sound sLose;
    public static Sound sMusicOn;
    public static Sound sizWithTwoDui;
    public static Sound sizWithTwoDan;
    public static Sound sanWithDui;
    public static Sound sanWithDan;
    public static Sound flower;
    public static Sound shun2;
    public static Sound shun;
    public static Sound onlyOneCardLeft;
    public static Sound onlyTwoCardsLeft;
    public static Sound outCard;
    public static Sound feiji;
    public static Sound sbJoker;
    public static Sound ssJoker;
    public static Sound fold;
    public static Sound rechoose;
    public static Sound keeperMove;
    public static Sound zha;
    public static Sound boom;
    public static Sound one;
    public static Sound two;
    public static Sound three;
	
	/**
	 * The sound setting gates pause and stop as well as play, so with sound off these calls do
	 * nothing, even to a track that is still playing.
	 */
	public static void pauseMusic(Music m) {
		if (Settings.getSoundEnabled() && m != null) {
			m.pause();
		}
	}
	
	public static void stopMusic(Music m) {
		if (Settings.getSoundEnabled() && m != null) {
			m.stop();
		}
	}
	
	public static void playSound(Sound s) {
		if (Settings.getSoundEnabled() && s != null) {
			s.play(1);
		}
	}
	
	/**
	 * Starts the track only under the same sound and null checks as the other helpers.
	 */
	public static void playMusic(Music m) {
		if (Settings.getSoundEnabled() && m != null) {
			m.play();
		}
	}

}
