/*
 * Builds and saves the table of single-player achievements, keyed by id in ascending order. The
 * constructor first parses a bundled asset XML through initData, which creates each
 * SingleAchievement with its full configuration. It then overlays saved progress from a private
 * file through update, which only changes CurrentCount, State and SpecialCards on entries already
 * in the map. toXML writes those progress fields back, so writeToXML and updateFromFile form a
 * round trip. The TreeMap is shared by all these steps and getAchievemenMap hands it out live, so
 * callers change the same objects that get saved.
 */
package cn.jj.mobile.games.singlelord.service.achievement;

import android.content.Context;
import android.content.res.AssetManager;

import cn.jj.service.log.Logger;
import cn.jj.service.util.FileUtil;
import cn.jj.service.util.XmlNodeReader;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class SingleAchievementConfigItem {
    private static final String ACHIEVEMENT_CONFIG = "Achievement.xml";
    private static final String TAG = "AchievementConfigItem";
    /**
     * Integer id to SingleAchievement. Being a TreeMap, its values, and so the saved XML and
     * getAchievemenList, come out in ascending id order.
     */
    private TreeMap m_AchievemenMap = new TreeMap();

    public SingleAchievementConfigItem(Context context) {
        super();
        // Order matters: update can only change ids the asset created, so running the file overlay
        // first would meet an empty map and only log null-item errors.
        this.initFromAssets(context);
        this.updateFromFile(context);
    }

    /**
     * Treats each child of the root element as one achievement. One exception anywhere, such as a
     * bad number, ends the whole loop in the catch below, and the achievements stored before it
     * stay in the map.
     */
    private void initData(NodeList nodes) {
        if(nodes != null) {
            try {
                int i = 0;
                int count;
                // Whitespace text nodes between elements are counted here too. They have no
                // children, so their achievement keeps id 0 and the check after the inner loop
                // drops it.
                for(count = nodes.getLength(); i < count; ++i) {
                    
                    SingleAchievement achievement = new SingleAchievement();
                    NodeList childNodes = nodes.item(i).getChildNodes();

                    int j;
                    for(j = 0; j < childNodes.getLength(); ++j) {
                        Node child = childNodes.item(j);
                        String childName = child.getNodeName();
                        // Names are matched exactly and case-sensitively. Unknown names, including
                        // the text-node name for whitespace, fall through every branch and are
                        // ignored.
                        if(childName != null && childName.length() > 0) {
                            if(childName.equals("Id")) {
                                // Text that is not a number makes parseInt throw, which aborts the
                                // rest of initData.
                                achievement.setId(Integer.parseInt(XmlNodeReader.getNodeText(child)));
                            } else if(childName.equals("Name")) {
                                achievement.setName(XmlNodeReader.getNodeText(child));
                            } else if(childName.equals("ImageUri")) {
                                achievement.setImageUri(XmlNodeReader.getNodeText(child));
                            } else if(childName.equals("LockedImageUri")) {
                                achievement.setLockedImageUri(XmlNodeReader.getNodeText(child));
                            } else if(childName.equals("BackImageUri")) {
                                achievement.setBackImageUri(XmlNodeReader.getNodeText(child));
                            } else if(childName.equals("Content")) {
                                achievement.setContent(XmlNodeReader.getNodeText(child));
                            } else if(childName.equals("CurrentCount")) {
                                achievement.setCurrentCount(Integer.parseInt(XmlNodeReader.getNodeText(child)));
                            } else if(childName.equals("Count")) {
                                achievement.setCount(Integer.parseInt(XmlNodeReader.getNodeText(child)));
                            } else if(childName.equals("Victory")) {
                                achievement.setVictory(Integer.parseInt(XmlNodeReader.getNodeText(child)));
                            } else if(childName.equals("Identity")) {
                                achievement.setIdentity(Integer.parseInt(XmlNodeReader.getNodeText(child)));
                            } else if(childName.equals("Continuous")) {
                                achievement.setContinuous(Integer.parseInt(XmlNodeReader.getNodeText(child)));
                            } else if(childName.equals("State")) {
                                // setState with 1 copies Count into CurrentCount, so the result
                                // depends on element order. A Count element after State is not
                                // copied, and a CurrentCount element after State overrides the
                                // copy.
                                achievement.setState(Integer.parseInt(XmlNodeReader.getNodeText(child)));
                            } else if(childName.equals("MatchPlayer")) {
                                achievement.setMatchPlayer(Integer.parseInt(XmlNodeReader.getNodeText(child)));
                            } else {
                                NodeList subNodes;
                                Node subNode;
                                String subName;
                                int k;
                                // Only Copper and Exp are kept, each as a parsed Integer under
                                // that string key. Other award names are dropped, and a repeated
                                // tag overwrites the earlier value.
                                if(childName.equals("Awards")) {
                                    subNodes = child.getChildNodes();
                                    HashMap awards = new HashMap();

                                    for(k = 0; k < subNodes.getLength(); ++k) {
                                        subNode = subNodes.item(k);
                                        subName = subNode.getNodeName();
                                        if(subName != null && subName.length() > 0) {
                                            if(subName.equals("Copper")) {
                                                awards.put("Copper", Integer.parseInt(XmlNodeReader.getNodeText(subNode)));
                                            } else if(subName.equals("Exp")) {
                                                awards.put("Exp", Integer.parseInt(XmlNodeReader.getNodeText(subNode)));
                                            }
                                        }
                                    }

                                    achievement.setAward(awards);
                                } else if(childName.equals("SpecialCards")) {
                                    // Card names become integer keys: Bomb 4, Rocket 5,
                                    // BiggestStraight 30, ThreeWithOne 10, ThreeWithTwo 11,
                                    // FourWithTwo 13, Plane 22, DoubleStraight 21. The same table
                                    // is repeated in update and reversed in toXML, so a new card
                                    // name has to be added in all three places.
                                    subNodes = child.getChildNodes();
                                    HashMap specialCards = new HashMap();

                                    for(k = 0; k < subNodes.getLength(); ++k) {
                                        subNode = subNodes.item(k);
                                        subName = subNode.getNodeName();
                                        if(subName != null && subName.length() > 0) {
                                            if(subName.equals("Bomb")) {
                                                specialCards.put(Integer.valueOf(4), Integer.parseInt(XmlNodeReader.getNodeText(subNode)));
                                            } else if(subName.equals("Rocket")) {
                                                specialCards.put(Integer.valueOf(5), Integer.parseInt(XmlNodeReader.getNodeText(subNode)));
                                            } else if(subName.equals("BiggestStraight")) {
                                                specialCards.put(Integer.valueOf(30), Integer.parseInt(XmlNodeReader.getNodeText(subNode)));
                                            } else if(subName.equals("ThreeWithOne")) {
                                                specialCards.put(Integer.valueOf(10), Integer.parseInt(XmlNodeReader.getNodeText(subNode)));
                                            } else if(subName.equals("ThreeWithTwo")) {
                                                specialCards.put(Integer.valueOf(11), Integer.parseInt(XmlNodeReader.getNodeText(subNode)));
                                            } else if(subName.equals("FourWithTwo")) {
                                                specialCards.put(Integer.valueOf(13), Integer.parseInt(XmlNodeReader.getNodeText(subNode)));
                                            } else if(subName.equals("Plane")) {
                                                // The bare 22 and 21 autobox to Integer, the same as
                                                // the valueOf calls above, so lookups by
                                                // Integer.valueOf(22) find them.
                                                specialCards.put(22, Integer.parseInt(XmlNodeReader.getNodeText(subNode)));
                                            } else if(subName.equals("DoubleStraight")) {
                                                specialCards.put(21, Integer.parseInt(XmlNodeReader.getNodeText(subNode)));
                                            }
                                        }
                                    }
                                    
                                    achievement.setSpecialCards(specialCards);
                                }
                            }
                        }
                    }

                    // Entries without an Id element, or with id 0, never enter the map.
                    if(achievement.getId() != 0) {
                        Logger.debug("AchievementConfigItem", "initAchievement, item=" + achievement);
                        // 去掉重置积分任务
                        if (String.valueOf(achievement.getId()).matches("305[1-4]")) {
                            // Ids 3051 to 3054 match the pattern and are skipped before insertion.
                            // They never appear in the map, in the saved file or in the map size
                            // used for 2201 below.
                            Logger.debug(TAG, "initAchievement, remove reset card!");
                            continue;
                        }
                        // A repeated id replaces the earlier entry, so the map size counts
                        // distinct ids.
                        this.m_AchievemenMap.put(Integer.valueOf(achievement.getId()), achievement);
                    }
                }

                // achievement 2201 counts up to the total number of achievements
                ((SingleAchievement)(m_AchievemenMap.get(2201))).setCount(this.m_AchievemenMap.size());
            } catch(Exception e) {
                // Also reached when the map lacks id 2201, because get then returns null. Entries
                // stored before that point stay.
                e.printStackTrace();
                if(Logger.debugEnabled) {
                    Logger.error("AchievementConfigItem", "initData IN, e=" + e.getMessage());
                }
            }

        }
    }

    private void initFromAssets(Context context) {
        AssetManager assets = context.getAssets();
        InputStream stream = null;

        try {
            // If the asset cannot be opened, the map stays empty and only an error is logged.
            stream = assets.open("singlelord/achievement/Achievement.xml");
        } catch(IOException e) {
            Logger.error("AchievementConfigItem", "AchievementConfigItem open asset error !!!");
            return;
        }

        try {
            // Uses a default DocumentBuilderFactory and passes the root element's children, one
            // per achievement, to initData. Parse errors are only printed.
            this.initData(DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(stream)
                    .getDocumentElement().getChildNodes());
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Serializes only Id, CurrentCount, State and SpecialCards for each achievement, in ascending
     * id order, inside an Achievements root. Name, images, awards and the other settings are not
     * written, because the asset supplies them on every start. For example, id 1001 with
     * currentCount 3, state 0 and no cards gives an Achievement element holding just those three
     * values.
     */
    private String toXML() {
        Object result;
        if(this.m_AchievemenMap == null) {
            result = "";
        } else {
            StringBuffer buffer = new StringBuffer("<Achievements>");
            Iterator achievements = this.m_AchievemenMap.values().iterator();

            while(achievements.hasNext()) {
                SingleAchievement achievement = (SingleAchievement)achievements.next();
                // initData never stores id 0, so this only fires for objects that callers put into
                // the live map.
                if(achievement.getId() == 0) {
                    Logger.error("AchievementConfigItem", "toXML, id=0");
                } else {
                    buffer.append("<Achievement>");
                    buffer.append("<Id>");
                    buffer.append(achievement.getId());
                    buffer.append("</Id>");
                    // CurrentCount is written before State, so when the file is read back the
                    // state is applied last. A saved state of 1 then resets CurrentCount to Count.
                    buffer.append("<CurrentCount>");
                    buffer.append(achievement.getCurrentCount());
                    buffer.append("</CurrentCount>");
                    buffer.append("<State>");
                    buffer.append(achievement.getState());
                    buffer.append("</State>");
                    // With an empty card map no element is written, and the reloaded achievement
                    // keeps the cards the asset gave it.
                    if(achievement.getSpecialCards().size() > 0) {
                        // copy of the SpecialCards element, used only for the log line
                        StringBuffer logBuffer = new StringBuffer();
                        buffer.append("<SpecialCards>");
                        logBuffer.append("<SpecialCards>");
                        Iterator cardTypes = achievement.getSpecialCards().keySet().iterator();
                        Map cardNames;
                        (cardNames = new HashMap()).put(Integer.valueOf(21), "DoubleStraight");
                        cardNames.put(Integer.valueOf(10), "ThreeWithOne");
                        cardNames.put(Integer.valueOf(11), "ThreeWithTwo");
                        cardNames.put(Integer.valueOf(22), "Plane");
                        cardNames.put(Integer.valueOf(23), "Plane");
                        cardNames.put(Integer.valueOf(24), "Plane");
                        cardNames.put(Integer.valueOf(4), "Bomb");
                        cardNames.put(Integer.valueOf(13), "FourWithTwo");
                        cardNames.put(Integer.valueOf(14), "FourWithTwo");
                        cardNames.put(Integer.valueOf(5), "Rocket");
                        cardNames.put(Integer.valueOf(30), "BiggestStraight");

                        // HashMap key order is unspecified, so card order in the file may vary;
                        // update does not depend on it.
                        while(cardTypes.hasNext()) {
                            int cardType = ((Integer)cardTypes.next()).intValue();
                            StringBuffer element = new StringBuffer();
                            element.append("<").append((String)cardNames.get(Integer.valueOf(cardType))).append(">");
                            element.append(achievement.getSpecialCards().get(Integer.valueOf(cardType)));
                            element.append("</").append((String)cardNames.get(Integer.valueOf(cardType))).append(">");
                            buffer.append(element.toString());
                            logBuffer.append(element.toString());
                        }

                        Logger.debug("AchievementConfigItem", "save achievement SpecialCards is " + logBuffer.append("</SpecialCards>"));
                        buffer.append("</SpecialCards>");
                    }
                    buffer.append("</Achievement>");
                }
            }
            buffer.append("</Achievements>");
            result = buffer.toString();
        }
        return  (String)result;
    }

    /**
     * Applies saved progress to entries already in the map and never adds new ones. Within each
     * achievement element the Id must come first because it selects the target. CurrentCount,
     * State or SpecialCards that come before it only log an error.
     */
    private void update(NodeList nodes) {
        if(nodes != null) {
            try {
                int i = 0;

                int count;
                for(count = nodes.getLength(); i < count; ++i) {
                    // Reset for each element, so fields never carry over into the previous
                    // achievement.
                    SingleAchievement achievement = null;
                    NodeList childNodes = nodes.item(i).getChildNodes();

                    int j;
                    for(j = 0; j < childNodes.getLength(); ++j) {
                        Node child = childNodes.item(j);
                        String childName = child.getNodeName();
                        int value;
                        if(childName != null && childName.length() > 0) {
                            if(childName.equals("Id")) {
                                value = Integer.parseInt(XmlNodeReader.getNodeText(child));
                                // An id not in the map, such as a skipped 3051 to 3054, gives
                                // null, and that element's later fields are discarded with an
                                // error log.
                                achievement =(SingleAchievement)this.m_AchievemenMap.get(Integer.valueOf(value));
                            } else if(childName.equals("CurrentCount")) {
                                if(achievement != null) {
                                    achievement.setCurrentCount(Integer.parseInt(XmlNodeReader.getNodeText(child)));
                                } else {
                                    Logger.error("AchievementConfigItem", "update, item is NULL!!!");
                                }
                            } else if(childName.equals("State")) {
                                if(achievement != null) {
                                    achievement.setState(Integer.parseInt(XmlNodeReader.getNodeText(child)));
                                } else {
                                    Logger.error("AchievementConfigItem", "update, item is NULL!!!");
                                }
                            } else if(childName.equals("SpecialCards")) {
                                NodeList subNodes = child.getChildNodes();
                                // A fresh map replaces the achievement's cards wholesale. Card
                                // types missing from the saved element are dropped, not merged
                                // with the asset's values.
                                HashMap specialCards = new HashMap();

                                for(value = 0; value < subNodes.getLength(); ++value) {
                                    Node subNode = subNodes.item(value);
                                    String subName = subNode.getNodeName();
                                    if(subName != null && subName.length() > 0) {
                                        if(subName.equals("Bomb")) {
                                            specialCards.put(Integer.valueOf(4), Integer.parseInt(XmlNodeReader.getNodeText(subNode)));
                                        } else if(subName.equals("Rocket")) {
                                            specialCards.put(Integer.valueOf(5), Integer.parseInt(XmlNodeReader.getNodeText(subNode)));
                                        } else if(subName.equals("BiggestStraight")) {
                                            specialCards.put(Integer.valueOf(30), Integer.parseInt(XmlNodeReader.getNodeText(subNode)));
                                        } else if(subName.equals("ThreeWithOne")) {
                                            specialCards.put(Integer.valueOf(10), Integer.parseInt(XmlNodeReader.getNodeText(subNode)));
                                        } else if(subName.equals("ThreeWithTwo")) {
                                            specialCards.put(Integer.valueOf(11), Integer.parseInt(XmlNodeReader.getNodeText(subNode)));
                                        } else if(subName.equals("FourWithTwo")) {
                                            specialCards.put(Integer.valueOf(13), Integer.parseInt(XmlNodeReader.getNodeText(subNode)));
                                        } else if(subName.equals("Plane")) {
                                            specialCards.put(22, Integer.parseInt(XmlNodeReader.getNodeText(subNode)));
                                        } else if(subName.equals("DoubleStraight")) {
                                            specialCards.put(21, Integer.parseInt(XmlNodeReader.getNodeText(subNode)));
                                        }
                                    }
                                }
                                
                                if(achievement != null) {
                                    achievement.setSpecialCards(specialCards);
                                } else {
                                    Logger.error("AchievementConfigItem", "update, item is NULL!!!");
                                }
                            }
                        }
                    }

                    if(achievement != null && achievement.getId() != 0) {
                        Logger.debug("AchievementConfigItem", "update, item=" + achievement);
                    } 
                }
            } catch(Exception e) {
                // One failing parse stops the loop, leaving earlier achievements updated and later
                // ones at their asset values.
                e.printStackTrace();
                if(Logger.debugEnabled) {
                    Logger.error("AchievementConfigItem", "update IN, e=" + e.getMessage());
                }
            }

        }
    }

    private void updateFromFile(Context context) {
        // Looks for Achievement.xml in getFilesDir(). When it is absent, as before the first save,
        // the asset values stand unchanged.
        File file = new File(context.getFilesDir(), "Achievement.xml");
        if(file.exists()) {
            FileInputStream stream = null;

            try {
                stream = new FileInputStream(file);
            } catch(Exception e) {
                e.printStackTrace();
                return;
            }

            try {
                this.update(DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(stream)
                        .getDocumentElement().getChildNodes());

                SingleAchievement cardAchievement = (SingleAchievement) m_AchievemenMap.get(Integer.valueOf(3001));
                // If id 3001 is absent, this call throws and lands in the catch below, but only
                // after update has already run.
                Logger.debug(TAG, "achievement 3001 card type is" + cardAchievement.getSpecialCards());
            } catch(Exception e) {
                e.printStackTrace();
            }

        }
    }

    public List getAchievemenList() {
        // A new list on each call, in ascending id order, holding the same SingleAchievement
        // objects as the map.
        return new ArrayList(this.m_AchievemenMap.values());
    }

    public TreeMap getAchievemenMap() {
        // The live map; changes made through it are what writeToXML saves.
        return this.m_AchievemenMap;
    }

    public void writeToXML(Context context) {
        // Passes the serialized progress to FileUtil.writeFile under Achievement.xml, the same
        // name updateFromFile looks for in getFilesDir() on the next construction.
        FileUtil.writeFile(context, null, "Achievement.xml", this.toXML());
    }
}
