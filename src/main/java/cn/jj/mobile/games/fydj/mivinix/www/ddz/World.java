/*
 * Runs one hand of a three-player card game with a landowner: it deals a shared 54-card deck,
 * takes bids, lets the landowner and two peasants play in turn, and detects the end of the hand. A
 * frame loop drives everything by calling update(deltaTime). It counts down delays and then hands
 * control to the calling or playing step for the current player. Only playerM is left to wait for
 * UI calls such as call, playerOutCards, pass and getTips; the other two are moved by AI calls.
 * All steps share currentPlayer, each player's outCardsInfo and the status/nextStatus pair, so
 * every action ends by advancing to the next player or by setting a new status.
 */
package cn.jj.mobile.games.fydj.mivinix.www.ddz;

import cn.jj.mobile.games.fydj.mivinix.www.ddz.framework.impl.Music;

import java.util.Random;

public class World {
    /**
     * playerM is the only player that gotoCall and gotoPlay never move by AI, and getTips always
     * works on its hand.
     */
    public Player playerM;
    public Player playerU;
    public Player playerD;

    public CardsArray bottomCards; //底牌

    /**
     * Set by call only when a bid beats highestGrade, and stays null if every player folds, which
     * setLandowner reports through noOneCalls.
     */
    private Player mHighestBidder; //最高的人
    public int highestGrade;     //最高的分数

    public Player currentPlayer; //叫牌或出牌的玩家
    public Player landowner;     //地主

    public int zhaNum;      //炸弹个数

    /**
     * Both are decided once in gotoGameOver from the players' outCardsTimes.
     */
    public boolean spring;
    public boolean antiSpring;

    //指向当前状态和下一个状态
    public Status status;
    /**
     * update copies nextStatus into status only once mNextActionDelay has run out.
     */
    public Status nextStatus;
    public Mood currentPlayerMood;

    public boolean firstOne;     //是否是一轮出牌的第一手

    /**
     * Set by update once mTimeAfterSetLandowner counts down to zero or below.
     */
    public boolean readyToShowAd;

    /**
     * These flags are set for the UI to read and are cleared only by reset.
     */
    public boolean noOneCalls;
    public boolean pickedTheWrongCards;
    public boolean noBiggerCard;

    /**
     * All delays are in seconds and are compared with the deltaTime passed to update.
     */
    private static final float DELAY_GO_TO_CALL = 0.5F;  //first Call
    private static final float DELAY_GO_TO_PLAY = 1.0F;
    private static final float SHOW_AD_TIME = 5.0F;
    private static final float DELAY_BETWEEN_PLAYERS = 1.0F;


    private Music mBgMusic;
    //状态是否改变
    private boolean mStatusChanged;


    //延时做事
    private float mNextActionDelay;
    /**
     * Starts at SHOW_AD_TIME when a landowner is chosen and is decremented in update.
     */
    private float mTimeAfterSetLandowner;
    /**
     * Index into playerM.leftCards of the next card to suggest when leading; -1 makes getTips
     * restart from the last card.
     */
    private int mNextTipIndex;

    private static final Random sRandom = new Random();
    private TipsInfo mTipInfo;
    /**
     * Static, so every World shares one deck, and createCards must not refill it a second time.
     */
    private static final CardsArray sAllCards = new CardsArray(54);  //54张牌

    /**
     * Counts bids and folds alike; when it reaches 3, call ends the bidding.
     */
    private int mCalledPlayerCount;  // got Called
    /**
     * True when an AI player leads the first trick, so gotoPlay must prepare it with
     * beforeOutCards, since setLandowner does not go through nextPlayer.
     */
    private boolean mAIBegin; //第一个出牌的玩家是否是AI

    //初始化，默认是54张
    public World() {

        // Player numbers 1 to 3 are passed as given; the links below form one consistent ring, so
        // following getDownPlayer from any player visits all three in turn.
        playerM = new Player(1);
        playerU = new Player(2);
        playerD = new Player(3);

        playerM.setUpAndDownPlayer(playerU, playerD);
        playerU.setUpAndDownPlayer(playerD, playerM);
        playerD.setUpAndDownPlayer(playerM, playerU);

        bottomCards = new CardsArray(3);

        mTipInfo = new TipsInfo();
        // Builds the shared deck on first use, or only clears the isPicked marks if it already
        // holds 54 cards.
        createCards();
    }

    /**
     * Clears the isPicked mark on every card of the array so that a new selection or tip starts
     * empty.
     */
    public static void ReChoose(CardsArray cards) {
        int size = cards.getCount();
        for (int i = 0; i < size; i++)
            ((Card)cards.get(i)).isPicked = false;
    }


    /**
     * Chooses the AI move for currentPlayer: a free lead when neither neighbour has cards on the
     * table, otherwise an answer to the latest play. A null result means a pass.
     */
    private CardsType aiPickCards() {
        Player otherPlayerD = currentPlayer.getDownPlayer();
        Player otherPlayerU = currentPlayer.getUpPlayer();
        CardsType otherDCards = otherPlayerD.getOutCards();
        CardsType otherUCards = otherPlayerU.getOutCards();
        CardsType cards = null;
        // Both neighbours have nothing showing, because both passed or a new round begins, so the
        // AI leads freely.
        if (otherDCards == null && otherUCards == null) {
            try{
                cards = AI.PickCards(currentPlayer, otherPlayerU, otherPlayerD);
            } catch(Exception e) {
                // If the lead AI throws, it falls back to a single built from the last card in
                // leftCards.
                cards = CardsType.newDan((Card)currentPlayer.leftCards.get(currentPlayer.leftCards.getCount() - 1));
            }
        }
        else {
            // The up player played just before this one, so its cards are the ones to beat; the
            // down player's cards count only when the up player passed.
            if (otherUCards == null) {
                otherUCards = otherDCards;
            }
            try{
                if (currentPlayer.isLandowner) {
                    cards = AI.LandownerOutCards(otherUCards, currentPlayer, otherPlayerU, otherPlayerD);
                } else {
                    cards = AI.PeasantSuppressCards(otherUCards, currentPlayer, otherPlayerU, otherPlayerD);
                }

            }catch(Exception e){
                return cards;

            }
            // A null answer means the AI could not or would not beat the play, and that sets the
            // sad mood for display.
            if (cards == null) {
                currentPlayerMood = Mood.SAD;
            } else {
                currentPlayerMood = Mood.GLAD;
            }
        }
        return cards;

    }
    /**
     * Marks every card of the suggested combination as picked, so that playerOutCards can collect
     * them later.
     */
    private void pickTheTipCards(CardsArray tipCards) {
        for (int i = 0, n = tipCards.getCount();i < n;++i) {
            ((Card)tipCards.get(i)).isPicked = true;
        }
    }
    private void swap(int[] array, int i, int j) {
        int c = array[i];
        array[i] = array[j];
        array[j] = c;
    }
    /**
     * Ends the bidding. With a null winner it only sets noOneCalls and leaves the status
     * unchanged. Otherwise the winner takes bottomCards, leads the first trick, and Playing is
     * scheduled after DELAY_GO_TO_PLAY.
     */
    private void setLandowner(Player newLandowner) {
        //no one call
        if (newLandowner == null) {
            noOneCalls = true;
        } else {
            newLandowner.setLandowner(bottomCards);
            landowner = newLandowner;
            currentPlayer = newLandowner;
            firstOne = true;
            Player nextPlayerD = currentPlayer.getDownPlayer();
            Player nextPlayerU = currentPlayer.getUpPlayer();


            nextPlayerD.setOtherPlayersCards();
            nextPlayerU.setOtherPlayersCards();

            // An AI leader is prepared later by gotoPlay. When playerM leads, the two others get
            // the same suppressCardsInfo value that beforeOutCards would set.
            if (currentPlayer != playerM) {
                mAIBegin = true;
            }
            else {
                nextPlayerD.outCardsInfo.suppressCardsInfo = 4;
                nextPlayerU.outCardsInfo.suppressCardsInfo = 4;
            }

            // Starts the countdown that update uses to raise readyToShowAd.
            mTimeAfterSetLandowner = SHOW_AD_TIME;
            setStatus(Status.Playing, DELAY_GO_TO_PLAY);
        }
    }

    /**
     * Prepares currentPlayer for its turn. It resets the mood, removes its previous play from the
     * table, decides whether it leads, narrows its estimate of the opponents' highest cards from
     * their recorded passes, and then calls makeCards.
     */
    private void beforeOutCards() {
        currentPlayerMood = Mood.NORMAL;
        currentPlayer.clearLastOutCards();
        currentPlayer.outCardsInfo.suppressCardsInfo = 4;

        Player playerd = currentPlayer.getDownPlayer();
        Player playeru = currentPlayer.getUpPlayer();
        // Passing never puts cards back on the table, so after both neighbours pass, both show
        // null and this player starts a new round with a free lead.
        if (playerd.getOutCards() == null && playeru.getOutCards() == null) {
            firstOne = true;
            currentPlayer.outCardsInfo.suppressCardsInfo = 1;
        } else {
            currentPlayer.setOtherPlayersInfo();
        }

        //updateOtherPlayersInfo
        BiggestCards biggestCards = currentPlayer.otherPlayersInfo.otherPlayersBiggestCardsOfEachType;
        // A peasant always has the landowner as one neighbour; if that is not the down player it
        // is the up player, and only that opponent's recorded pass limits are used.
        if (!currentPlayer.isLandowner ) {
            if (playerd.isLandowner) {
                biggestCards.dan = Math.min(biggestCards.dan, playerd.outCardsInfo.smallestDanPass);
                biggestCards.dui = Math.min(biggestCards.dui, playerd.outCardsInfo.smallestDuiPass);
            }
            else {
                biggestCards.dan  = Math.min(biggestCards.dan, playeru.outCardsInfo.smallestDanPass);
                biggestCards.dui = Math.min(biggestCards.dui, playeru.outCardsInfo.smallestDuiPass);
            }
        } else {
            // The landowner limits only the dui estimate, and it uses the larger of the two
            // peasants' smallestDuiPass, because either peasant might still hold the higher card.
            biggestCards.dui = Math.min(biggestCards.dui, Math.max(playeru.outCardsInfo.smallestDuiPass, playerd.outCardsInfo.smallestDuiPass));
        }
        currentPlayer.makeCards();
    }

    /**
     * Suggests cards for playerM. On a free lead it picks one card per call, walking leftCards
     * from the end backward. Otherwise it asks AI.GetTips for an answer, and if none exists it
     * sets noBiggerCard and passes for the player.
     */
    public void getTips() {
        ReChoose(currentPlayer.leftCards);
        Player playerD = this.playerD;
        Player playerU = this.playerU;
        Player playerM = this.playerM;
        CardsType outCards = playerD.getOutCards();
        CardsType otherUCards = playerU.getOutCards();

        // Example with 17 cards: the first call picks index 16, the next picks 15, and so on down
        // to 0. The index then becomes -1, and the following call restarts at 16.
        if (outCards == null && otherUCards == null) {
            if (mNextTipIndex == -1) {
                setOldTipsNoFollowedCards();
            }
            Card card = ((Card)this.playerM.leftCards.get(mNextTipIndex));
            card.isPicked = true;
            --mNextTipIndex;
        }
        else {
            // playerU is playerM's up neighbour in the ring, so its cards, when present, are the
            // latest play to beat.
            CardsType cards = AI.GetTips(otherUCards == null? outCards: otherUCards, playerM, playerU, playerD, mTipInfo);
            if (cards != null) {
                pickTheTipCards(cards.cards);
            } else {
                noBiggerCard = true;
                pass();
            }
        }
    }

    /**
     * Stops the music and checks the play counts. Spring is set when the landowner played at least
     * once and neither peasant ever played. Anti-spring is set when the landowner played exactly
     * once and a peasant played at least once.
     */
    private void gotoGameOver() {
        setStatus(Status.GameOver, 0);
        Assets.stopMusic(mBgMusic);
        Player upPlayer = landowner.getUpPlayer();
        Player downPlayer = landowner.getDownPlayer();
        if (landowner.outCardsTimes >= 1 && upPlayer.outCardsTimes == 0 && downPlayer.outCardsTimes == 0) {
            spring = true;
        }
        else if (landowner.outCardsTimes == 1 && (upPlayer.outCardsTimes > 0 || downPlayer.outCardsTimes > 0)) {
            antiSpring = true;
        }
    }
    /**
     * Runs only when the current player is an AI; playerM's turn waits until the UI calls
     * playerOutCards or pass.
     */
    private void gotoPlay() {
        if (!playersTurn()) {
            if (mAIBegin) {
                currentPlayer.setOtherPlayersInfo();
                beforeOutCards();
                mAIBegin = false;
            }
            aiOutCards();
        }
    }

    public boolean playersTurn() {
        return currentPlayer == playerM;
    }

    /**
     * Order matters: reset clears the flags and status, deal fills the hands, and a random player
     * opens the bidding. Calling is scheduled after DELAY_GO_TO_CALL, and then one of two
     * background tracks is chosen at random.
     */
    public void start() {
        reset();
        deal(); //发牌之后的状态是叫牌
        setCurrentPlayerRandomly();
        setStatus(Status.Calling, DELAY_GO_TO_CALL);
        if (mBgMusic != null) Assets.stopMusic(mBgMusic);
        if(sRandom.nextInt(2) == 0)mBgMusic = Assets.bgMusic1;
        else mBgMusic = Assets.bgMusic2;
        Assets.playMusic(mBgMusic);
    }
    /**
     * Returns every per-hand field to its starting value, including new outCardsInfo objects for
     * each player and an Invalid status, so that nothing from the previous hand reaches the next
     * one.
     */
    public void reset() {
        currentPlayerMood = Mood.NORMAL;
        playerM.clearLastOutCards();
        playerU.clearLastOutCards();
        playerD.clearLastOutCards();
        playerM.isLandowner = false;
        playerU.isLandowner = false;
        playerD.isLandowner = false;
        playerM.outCardsTimes = 0;
        playerU.outCardsTimes = 0;
        playerD.outCardsTimes = 0;
        playerM.outCardsInfo = new PlayersOutCardsInfo();
        playerU.outCardsInfo = new PlayersOutCardsInfo();
        playerD.outCardsInfo = new PlayersOutCardsInfo();

        mAIBegin = false;
        playerU.grade = -1;
        playerD.grade = -1;


        mNextTipIndex = -1;
        mCalledPlayerCount = 0;
        mHighestBidder = null;
        mNextActionDelay = 0;
        mTimeAfterSetLandowner = 0;
        zhaNum = 0;
        highestGrade = 0;
        noOneCalls = false;
        spring = false;
        antiSpring = false;
        firstOne = true;
        readyToShowAd = false;
        pickedTheWrongCards = false;
        noBiggerCard = false;
        bottomCards.clear();
        landowner = null;
        currentPlayer = null;
        mStatusChanged = false;
        status = Status.Invalid;
        nextStatus = Status.Invalid;
    }
    /**
     * Records currentPlayer's bid and then either ends the bidding or passes the turn. A grade of
     * -1 lets the AI choose.
     */
    public void call(int grade) {

        //grade为-1时由AI决定叫分
        if (grade == -1) {
            grade = AI.GetPlayerGrade(currentPlayer.leftCards);
        }

        // Any bid that is not strictly higher counts as a fold. Example: M bids 1, U bids 1 and is
        // recorded as 0, D bids 2; after three calls D becomes landowner with highestGrade 2.
        if (grade == 0 || grade <= highestGrade) {
            currentPlayer.grade = 0;
            Assets.playSound(Assets.fold);
        }else {
            currentPlayer.grade = grade;
            highestGrade = grade;
            mHighestBidder = currentPlayer;
            if(grade == 1)Assets.playSound(Assets.one);
            else if(grade == 2)Assets.playSound(Assets.two);
            else if(grade == 3)Assets.playSound(Assets.three);
        }

        ++mCalledPlayerCount;

        // A bid of 3 ends the bidding at once, even if other players have not yet called.
        if (grade == 3 || mCalledPlayerCount == 3) {
            setLandowner(mHighestBidder);
        } else {
            nextPlayer();
        }
    }
    public void aiCall() {
        call(-1);
    }
    private void gotoCall() {
        if(playersTurn() == false) {
            aiCall();
        }
    }

    /**
     * Unpicks the player's cards and hands a null play to outCards, which records the pass and
     * moves on.
     */
    public void pass() {
        ReChoose(currentPlayer.leftCards);
        outCards(null);
    }

    /**
     * Validates playerM's selection. An unknown type or a play that cannot beat the table sets
     * pickedTheWrongCards and leaves the turn unchanged. A valid play goes out, and the tip cursor
     * is reset.
     */
    public void playerOutCards() {
        CardsArray cards = getPickedCards();
        int n = cards.getCount();
        assert (n != 0);
        if (n != 0) {
            int type = AI.GetType(cards);
            if (type == 0)
                pickedTheWrongCards = true;
            else {
                // The first picked card's num is used as the combination's value, and its size is
                // derived from the card count and the type.
                CardsType ct = CardsType.newCardsType(cards, type, ((Card)cards.get(0)).num
                        , AI.GetCardsTypeSize(n, type));
                if (!AI.CheckCanOutCards(currentPlayer, playerU, playerD, ct))
                    pickedTheWrongCards = true;
                else {
                   outCards(ct);
                    // Moves the tip index back to the last card of the now smaller hand, so that
                    // the next free-lead tip starts from the end again.
                    setOldTipsNoFollowedCards();
                }
            }
        }
    }
    /**
     * Capacity 20 covers the largest possible hand: 17 dealt cards plus the 3 bottom cards.
     */
    private CardsArray getPickedCards() {
        CardsArray cards = new CardsArray(20);
        for (int i = 0, n = currentPlayer.leftCards.getCount();i < n;++i){
            Card card = (Card)currentPlayer.leftCards.get(i);
            if (card.isPicked) {
                cards.add(card);
            }
        }
        return cards;
    }
    public void aiOutCards() {
        CardsType cards = aiPickCards();
        outCards(cards);
    }
    private void playPassSound() {
        int index = sRandom.nextInt(3) + 1;
        if(index == 1)
            Assets.playSound(Assets.pass1);
        else if(index ==2)
            Assets.playSound(Assets.pass2);
        else
            Assets.playSound(Assets.pass3);
    }
    /**
     * Applies a play or a pass (null) for currentPlayer, then advances to the next player, except
     * when the hand ends. It first finds the latest play on the table and who made it, then
     * records what the move reveals in outCardsInfo and plays the matching sounds.
     */
    private void outCards(CardsType cards) {
        Player otherPlayerD = currentPlayer.getDownPlayer();
        Player otherPlayerU = currentPlayer.getUpPlayer();

        int otherDLeftCards = otherPlayerD.leftCards.getCount();
        int otherULeftCards =  otherPlayerU.leftCards.getCount();

        CardsType lastCards = null;
        int lastSuppressLeftCards = 0;
        //whether the player who played last is the landowner
        boolean isOtherPlayerU = false;
        Player outCardsPlayer = null;

        CardsType otherDCards = otherPlayerD.getOutCards();
        CardsType otherUCards = otherPlayerU.getOutCards();

        //from here on otherULeftCards holds the count of the player who did not play last
        if (otherUCards != null) {

            if (otherPlayerU.isLandowner) {
                isOtherPlayerU = true;
                lastCards = otherUCards;
                lastSuppressLeftCards = otherULeftCards;
                otherULeftCards = otherDLeftCards;
                outCardsPlayer = otherPlayerU;
            } else {
                isOtherPlayerU = false;
                lastCards = otherUCards;
                lastSuppressLeftCards = otherULeftCards;
                otherULeftCards = otherDLeftCards;
                outCardsPlayer = otherPlayerU;
            }
        } else {
            // When the up player passed, the latest play came from the down player, and
            // otherULeftCards already holds the count of the player who did not play last.
            if (otherPlayerD.isLandowner) {
                isOtherPlayerU = true;
                lastCards = otherDCards;
                lastSuppressLeftCards = otherDLeftCards;
                outCardsPlayer = otherPlayerD;
            } else {
                isOtherPlayerU = false;
                lastCards = otherDCards;
                lastSuppressLeftCards = otherDLeftCards;
                outCardsPlayer = otherPlayerD;
            }
        }

        // A pass answers a play, so lastCards is the play being declined. The smallest value the
        // player declined to beat is saved in the smallestDanPass/smallestDuiPass fields, but only
        // under the listed hand-size and landowner conditions.
        if (cards == null) {
            //play the sound
            playPassSound();
            switch(lastCards.type) {
                case 2:
                    int max = lastCards.max;
                    int nLeftCards = currentPlayer.leftCards.getCount();
                    if (currentPlayer.outCardsInfo.smallestDuiPass > max &&
                           ( nLeftCards == 2
                            || (currentPlayer.isLandowner && ( nLeftCards == 3 || (lastSuppressLeftCards <= 2
                            || outCardsPlayer == otherPlayerD && otherULeftCards == 1)))
                            || (!isOtherPlayerU && landowner.leftCards.getCount() == 1)
                            || (nLeftCards == 3 && (otherPlayerU.isLandowner && otherDCards != null || otherPlayerD.isLandowner)))) {

                        currentPlayer.outCardsInfo.smallestDuiPass = max;
                    }

                    //add cards info
                    if (!(otherPlayerU.isLandowner && otherUCards == null)) {
                        // Example: declining a max of 5 sets info 0, a max of 8 sets 1, and a max
                        // of 10 or more leaves the value unchanged.
                        if (max <= 5) {
                            currentPlayer.outCardsInfo.duiInfo = 0;
                        } else if (max < 10) {
                            currentPlayer.outCardsInfo.duiInfo = 1;
                        }
                    }
                    break;
                case 1:
                    max = lastCards.max;
                    if (currentPlayer.outCardsInfo.smallestDanPass > max && (currentPlayer.leftCards.getCount() == 1 || currentPlayer.isLandowner
                            && (currentPlayer.leftCards.getCount() == 2 || lastSuppressLeftCards <= 2
                            || (outCardsPlayer == otherPlayerU && otherULeftCards == 1 && max < otherPlayerD.outCardsInfo.smallestDanPass) || (outCardsPlayer == otherPlayerD && otherULeftCards == 1)))) {

                        currentPlayer.outCardsInfo.smallestDanPass = max;
                    }

                    //add cards info
                    if (!(otherPlayerU.isLandowner && otherUCards == null)){
                        if (max <= 5)
                            currentPlayer.outCardsInfo.danInfo = 0;
                        else if (max < 10) {
                            currentPlayer.outCardsInfo.danInfo = 1;
                        }
                    }
                    break;
            }
            currentPlayer.outCardsInfo.suppressCardsInfo = 0;

        } else {
            currentPlayer.outCards(cards);
            ++currentPlayer.outCardsTimes;
            int type = cards.type;
            // Types 13 and 14 both add to zhaNum and switch the background to the exciting track,
            // keeping it if it is already playing.
            if (type == 14) {
                ++zhaNum;
                Assets.playSound(Assets.boom);
                Assets.playSound(Assets.huo);
                if(mBgMusic != Assets.bgMusicExciting) {
                    Assets.stopMusic(mBgMusic);
                    mBgMusic = Assets.bgMusicExciting;
                }
                Assets.playMusic(mBgMusic);
            }
            else if(type == 13) {
                ++zhaNum;
                Assets.playSound(Assets.boom);
                Assets.playSound(Assets.zha);
                if(mBgMusic != Assets.bgMusicExciting) {
                    Assets.stopMusic(mBgMusic);
                    mBgMusic = Assets.bgMusicExciting;
                }
                Assets.playMusic(mBgMusic);
            }
            else {
                // A lead plays a sound that depends on the combination type, with two sounds
                // reserved for a type 1 play of max 17 or 16. Answering a play uses one of three
                // random sounds.
                if (firstOne) {
                    Assets.playSound(Assets.outCard);
                    if (type == 8) {
                        Assets.playSound(Assets.flower);
                        Assets.playSound(Assets.shun);
                    }
                    else if(type == 9) {
                        Assets.playSound(Assets.flower);
                        Assets.playSound(Assets.shun2);
                    }
                    else if (type == 10 || type == 11 || type == 12) {
                        Assets.playSound(Assets.feiji);
                    }
                    else if(type == 4) {
                        Assets.playSound(Assets.sanWithDan);
                    }
                    else if(type == 5) {
                        Assets.playSound(Assets.sanWithDui);
                    }
                    else if (type == 6) {
                        Assets.playSound(Assets.sizWithTwoDan);
                    }
                    else if(type == 7) {
                        Assets.playSound(Assets.sizWithTwoDui);
                    }
                    else if (type == 1 && cards.max == 17) {
                        Assets.playSound(Assets.sbJoker);
                    }

                    else if (type == 1 && cards.max == 16) {
                        Assets.playSound(Assets.ssJoker);
                    }

                } else if(!firstOne){
                    int random = sRandom.nextInt(3) + 1;
                    if(random == 1)Assets.playSound(Assets.da1);
                    else if(random == 2)Assets.playSound(Assets.da2);
                    else Assets.playSound(Assets.da3);
                }
            }
            int leftCards = currentPlayer.leftCards.getCount();
            // Emptying the hand ends the game at once; nextPlayer is skipped, so currentPlayer
            // stays the winner.
            if (leftCards == 0) {
                gotoGameOver();
                return;
            } else if (leftCards == 1) {
                Assets.playSound(Assets.alert);
                Assets.playSound(Assets.onlyOneCardLeft);
            } else if (leftCards == 2) {
                Assets.playSound(Assets.alert);
                Assets.playSound(Assets.onlyTwoCardsLeft);
            }

            // When this play beats another, the info is set to 2 only if the beaten play was low
            // (max 6 or less), was not the partner's, and, for type 1, this play's own max is
            // above 10.
            if (!firstOne) {

                switch(lastCards.type) {
                    case 2:
                        int max = lastCards.max;
                        if (otherPlayerU.isLandowner && otherDCards == null) {
                            break;
                        }
                        if (max > 6) {
                            break;
                        }
                        currentPlayer.outCardsInfo.duiInfo = 2;
                        break;
                    case 1:
                        max = lastCards.max;

                        if (otherPlayerU.isLandowner && otherDCards == null) {
                            break;
                        }
                        if (max > 6) {
                            break;
                        }
                        if (cards.max <= 10) {
                            break;
                        }
                        currentPlayer.outCardsInfo.danInfo = 2;
                        break;
                }

                // The landowner beating anyone, or a peasant beating its partner, gets 3; a
                // peasant beating the landowner gets 2.
                if (currentPlayer.isLandowner) {
                    currentPlayer.outCardsInfo.suppressCardsInfo = 3;
                } else {
                    if (isOtherPlayerU) {
                        currentPlayer.outCardsInfo.suppressCardsInfo = 2;
                    } else {
                        currentPlayer.outCardsInfo.suppressCardsInfo = 3;
                    }
                }
            } else {
                // A lead resets both neighbours and clears firstOne, so the following players
                // answer this play.
                currentPlayer.outCardsInfo.suppressCardsInfo = 1;
                currentPlayer.getDownPlayer().outCardsInfo.suppressCardsInfo = 4;
                currentPlayer.getUpPlayer().outCardsInfo.suppressCardsInfo = 4;
                firstOne = false;

                switch(cards.type) {
                    case 2:
                        int max = cards.max;
                        if (max <= 10) {
                            break;
                        }
                        currentPlayer.outCardsInfo.duiInfo = 2;
                        break;
                    case 1:
                        max = cards.max;

                        if (max <= 10) {
                            break;
                        }
                        currentPlayer.outCardsInfo.danInfo = 2;
                        break;
                }
            }
        }



        // Passes and plays both end here, so the turn always moves on unless the hand has just
        // ended.
        nextPlayer();
    }

    /**
     * Moves the turn to the down player, sets a DELAY_BETWEEN_PLAYERS pause before the next AI
     * action, and during play prepares the new player with beforeOutCards. It does nothing after
     * the game is over.
     */
    private void nextPlayer() {
        if(status != Status.GameOver) {
            mNextActionDelay = DELAY_BETWEEN_PLAYERS;
            if (currentPlayer == null) {
                setCurrentPlayerRandomly();
            } else {
                // playerM's tip state is reset only when its own turn ends during play, so tips
                // start fresh on its next turn.
                if (currentPlayer == playerM && status == Status.Playing) {
                    mTipInfo.reset();
                }
                currentPlayer = currentPlayer.getDownPlayer();
            }
            if (status == Status.Playing)
                beforeOutCards();
        }
    }

    /**
     * Picks each of the three players with equal chance using nextInt(3) + 1.
     */
    private void setCurrentPlayerRandomly() {
        int random = sRandom.nextInt(3) + 1;
        if(random == 3) currentPlayer = playerD;
        else if(random == 1)currentPlayer = playerM;
        else currentPlayer = playerU;
    }

    /**
     * Points the free-lead tip cursor at the last card of playerM's hand.
     */
    private void setOldTipsNoFollowedCards() {
        mNextTipIndex = playerM.leftCards.getCount() - 1;
    }

    public void pauseMusic(){
        Assets.pauseMusic(mBgMusic);
    }
    public void playMusic(){
        Assets.playMusic(mBgMusic);
    }
    /**
     * Lifecycle hooks only pause and resume the current background track; update is not affected.
     */
    public void onPause(){
        pauseMusic();
    }
    public void onResume(){
        playMusic();
    }
    /**
     * Shuffles the shared deck and deals it in order: indices 0 to 16 to playerM, 17 to 33 to
     * playerU, 34 to 50 to playerD, and the last three to bottomCards.
     */
    private void deal() {
       shuffle();
        //clear the existed cards
        playerM.leftCards.clear();
        playerU.leftCards.clear();
        playerD.leftCards.clear();
        //assign cards to player
        for(int i = 0 ;i < 54; i++) {
            // The same Card objects are shared between the deck and the hands, so isPicked marks
            // set on a hand are also seen in sAllCards.
            Card card = (Card) sAllCards.get(i);
            if (i < 17)
                playerM.leftCards.add(card);
            else if (i < 34)
                playerU.leftCards.add(card);
            else if (i < 51)
                playerD.leftCards.add(card);
            else
                bottomCards.add(card);
        }
        Keeper.Init(sAllCards);
        playerM.leftCards.sort(1);
        playerU.leftCards.sort(1);
        playerD.leftCards.sort(1);
        Assets.playSound(Assets.deal);
    }

    /**
     * Gives each position a random key from 0 to 999 and bubble-sorts the keys in descending
     * order, swapping the cards in step, so the deck ends up in the order of the keys. Equal keys
     * keep the cards' earlier relative order.
     */
    public void shuffle() {
        int [] n = new int [54];
        for(int i = 0; i < 54; i++) {
            n[i] = sRandom.nextInt(1000);
        }
        for(int i = 1; i < 54; i++) {
            for(int j = 0; j < 53 - i + 1; j++) {
                if (j == 52) {
                    j = 52;
                }
                if (n[j] < n[j + 1]) {
                    swap(n, j, j + 1);
                    sAllCards.swap(j, j + 1);
                }
            }
        }
    }
    /**
     * The first 52 cards combine the values 0 to 12 with second arguments 3 down to 0, 13 cards
     * each. Two more cards are built with 16 and 17 and second argument 4.
     */
    private void createCards() {
        if (sAllCards.getCount() == 54) {
            for (int i = 0, n = sAllCards.getCount();i < n;++i) {
                ((Card)sAllCards.get(i)).isPicked = false;
            }
        }
        else {
            for (int i = 0;i < 54;++i) {
                if (i < 13) {
                    sAllCards.add(new Card(i, 3));
                } else if (i < 26) {
                    sAllCards.add(new Card(i - 13, 2));
                } else if (i < 39) {
                    sAllCards.add(new Card(i - 26, 1));
                } else if (i < 52) {
                    sAllCards.add(new Card(i - 39, 0));
                } else if (i == 52) {
                    sAllCards.add(new Card(16, 4));
                } else {
                    sAllCards.add(new Card(17, 4));
                }
            }
        }
    }
    /**
     * Only records the target; update applies nextStatus after the delay. mStatusChanged is true
     * only when the target differs from the current status, which is what makes update load the
     * new delay.
     */
    private void setStatus(Status status, float delay) {
        mStatusChanged = this.status != status;
        nextStatus = status;
        mNextStatusDelay = delay;
    }
    private float mNextStatusDelay;

    // update回调函数
    public void update(float deltaTime) {
        // Called every frame. Once the game is over it does nothing, so the final state stays
        // visible.
        if (status == Status.GameOver) {
            return;
        }

        // Loads the delay of a newly set status once, so that the wait starts from the frame after
        // setStatus.
        if (mStatusChanged) {
            //改变状态
            mNextActionDelay = mNextStatusDelay;
            mStatusChanged = false;
        }
        //延时显示广告
        if (mTimeAfterSetLandowner > 0)
        {
            mTimeAfterSetLandowner -= deltaTime;
            if (mTimeAfterSetLandowner <= 0)
                readyToShowAd = true;
        }

        // The delay is reduced only while it is positive, so once it has run out, the steps below
        // run on every frame.
        if (mNextActionDelay > 0) {
            mNextActionDelay -= deltaTime;
        }
        //进入下一个状态
        if (mNextActionDelay <= 0 ) {
            // When it is playerM's turn, gotoCall and gotoPlay do nothing, so this runs again on
            // each frame until a UI call moves the turn on and nextPlayer sets a new delay.
            status = nextStatus;
            switch(status) {
                case Calling:
                    gotoCall();
                    break;
                case Playing:
                    gotoPlay();
                    break;
            }
        }
    }

    /**
     * Reaction of the AI player, set from whether aiPickCards found an answer and reset to NORMAL
     * before each turn.
     */
    public enum Mood {
        GLAD, NORMAL,SAD
    }

    /**
     * Invalid only between reset and the first setStatus; GameOver stops update entirely.
     */
    public enum Status {
         Invalid, Calling, Playing, GameOver
    }
}
