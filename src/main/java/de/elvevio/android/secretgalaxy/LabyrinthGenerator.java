/*
 * Builds a random tree of labyrinth cards. generateCards starts at card "lab0", and each card adds
 * one child per open exit until maxDepth is reached. Each child's id extends its parent's with
 * "_l", "_r" or "_s". Every card offers a back-to-ship action, moves to its children and a move
 * back to its parent. Images and treasure settings are read from fields, so the setters must run
 * before generateCards.
 */
package de.elvevio.android.secretgalaxy;

import android.util.Log;

import de.elvevio.android.secretgalaxy.model.Action;
import de.elvevio.android.secretgalaxy.model.Card;
import de.elvevio.android.secretgalaxy.model.Item;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class LabyrinthGenerator {


    private final int maxDepth;
    private final Random rnd;
    private String imgStraightLeft;
    private String imgStraightRight;
    private String imgStraightLeftRight;
    private String imgDeadend;

    private Item[] treasures;

    private int treasureAmount;
    private int treasureEp;
    /**
     * Counts treasures over the generator's lifetime; nothing resets it, so a second generateCards
     * call places only what remains of treasureAmount.
     */
    private int treasureCreated = 0;

    public LabyrinthGenerator(int maxDepth, Random rnd) {
        this.maxDepth = maxDepth;

        this.rnd = rnd;
    }

    public void setImgStraightLeft(String imgStraightLeft) {
        this.imgStraightLeft = imgStraightLeft;
    }

    public void setImgStraightRight(String imgStraightRight) {
        this.imgStraightRight = imgStraightRight;
    }

    public void setImgStraihgtLeftRight(String imgStraightLeftRight) {
        this.imgStraightLeftRight = imgStraightLeftRight;
    }

    public void setImgDeadend(String imgDeadend) {
        this.imgDeadend = imgDeadend;
    }

    public List<Card> generateCards() {
        List<Card> cards = new ArrayList<>();
        // The root gets all three exits and no parent, so it has no back move.
        generateCard(cards,"lab0",true,true,true,null,1);
        return cards;
    }

    private void generateCard(List<Card> cards, String id, boolean left, boolean right, boolean straight, String parent, int depth) {
        // Children are always called with straight true, so a card keeps straight exactly when
        // left or right was drawn; with neither it is a dead end.
        if(!left && !right) {
            straight = false;
        } else {
            // At maxDepth all exits close, so with maxDepth 3 cards lie at depths 1 to 3.
            if(depth >= maxDepth) {
                left = false;
                right = false;
                straight = false;
            } else if (!left && !right && !straight) {
                straight =true;
            }
        }

        Card card = new Card();
        card.setId(id);
        card.setBackgroundImage(imgDeadend);


        if (left && right && straight) {
            card.setBackgroundImage(imgStraightLeftRight);
        }
        if (left && straight && !right) {
            card.setBackgroundImage(imgStraightLeft);
        }
        if(right && !left & straight) {
            card.setBackgroundImage(imgStraightRight );
        }

        card.setLocalizedDescription(new HashMap<>());
        card.getLocalizedDescription().put("de","Labyrinth");
        List<Action> actions = new ArrayList<>();
        actions.add(createBackToShipAction());

        // Added before its children, so the list is in pre-order with "lab0" first.
        cards.add(card);


        // treasure?
        if(depth == maxDepth && treasures!=null && treasureCreated < treasureAmount) {
            Item item = treasures[rnd.nextInt(treasures.length)];
            Action loot = Action.newAddAction(item.getType(),item.getSubtype(),1);
            card.setImage("item_"+item.getType()+"_"+item.getSubtype());
            Map<String,String> desc = new HashMap<>();
            desc.put("de", "Zwischen dem ganzen Dreck findest du etwas...");
            desc.put("en", "There seems to be something...");
            loot.setLocalizedDescription(desc);
            loot.setSelfRemove(true);
            // nextCardId is this card, so taking the loot stays here.
            loot.setNextCardId(id);
            loot.setEp(treasureEp);
            actions.add(loot);
            treasureCreated++;
            Log.i(getClass().getSimpleName(),"created treasure " + item + " ("+ treasureCreated +" of " + treasureAmount +")");
        }

        if(left) {
            actions.add(createMoveAction("\u2190",id+"_l"));
            // Two booleans are drawn per child in this fixed order, so a seeded Random yields the
            // same labyrinth.
            generateCard(cards,id+"_l",rnd.nextBoolean(),rnd.nextBoolean(),true,id,depth+1);
        }

        if(right) {
            actions.add(createMoveAction("\u2192",id+"_r"));
            generateCard(cards,id+"_r",rnd.nextBoolean(),rnd.nextBoolean(),true,id,depth+1);
        }


        if(straight) {
            actions.add(createMoveAction("\u2191",id+"_s"));
            generateCard(cards,id+"_s",rnd.nextBoolean(),rnd.nextBoolean(),true,id,depth+1);
        }

        if(parent!=null) {
            actions.add(createMoveAction("\u2193",parent));
        }

        card.setActions(actions.toArray(new Action[actions.size()]));
        Log.i(getClass().getSimpleName(),"generated card " + card);
    }

    /**
     * Only a German entry: the arrow needs no translation, and LocalizationUtil.getLocalized falls
     * back to the sole entry for other languages.
     */
    private Action createMoveAction(String title, String nextCardId) {
        Action a = new Action();
        a.setNextCardId(nextCardId);
        Map<String,String> desc = new HashMap<>();
        desc.put("de",title);
        a.setLocalizedDescription(desc);
        return a;
    }

    private Action createBackToShipAction() {
        Action a = new Action();
        a.setReturnToShip(true);
        Map<String,String> desc = new HashMap<>();
        desc.put("de","Zur\u00fcck zum Schiff");
        desc.put("en","Back to ship");
        a.setLocalizedDescription(desc);
        return a;
    }

    public void setTreasureAmount(int treasureAmount) {
        this.treasureAmount = treasureAmount;
    }

    public void setTreasureEp(int treasureEp) {
        this.treasureEp = treasureEp;
    }

    public void setTreasures(Item[] treasures) {
        this.treasures = treasures;
    }
}
