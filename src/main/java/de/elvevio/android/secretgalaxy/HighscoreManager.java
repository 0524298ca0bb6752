/*
 * Stores each name's best score in Paper's "highscores" book; unknown names read as 0, and only
 * strictly higher scores overwrite.
 */
package de.elvevio.android.secretgalaxy;

import android.util.Log;

import io.paperdb.Paper;

public class HighscoreManager {

    public int getMyHighscore(String name) {
      return Paper.book("highscores").read(name,0);
    }

    public void notifyHighscore(String name, int score) {
        if(score > getMyHighscore(name)) {
            Log.i(getClass().getSimpleName(),"new highscore for " + name + ": " + score);
            Paper.book("highscores").write(name,score);
        }
    }


}
