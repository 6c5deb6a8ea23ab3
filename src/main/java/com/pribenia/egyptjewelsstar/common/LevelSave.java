/*
 * Reads and writes the saved progress of three game levels in Config_Jewels.xml under
 * Config.saveDir. The file's root holds Level1, Level2 and Level3 elements, each with iGameLevel,
 * iStageNum, iScore, iBestScore and CandyMatrix children. The getters share a static cache of one
 * level's values and reload it when a different level is asked for or after a save. saveLevel
 * rewrites the whole file, re-reading the two other levels from disk and writing them back beside
 * the new values. A missing or unparseable file yields default values instead of an error.
 */
package com.pribenia.egyptjewelsstar.common;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.SerializationException;
import com.badlogic.gdx.utils.XmlReader;
import com.badlogic.gdx.utils.XmlWriter;
import com.pribenia.egyptjewelsstar.gamescene.GemTile;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.Iterator;

/**
 * 关卡保存类
 * */
public final class LevelSave {

    /**
     * Once loaded, the cache serves every later getter of that level, until writeXml
     * sets this flag again.
     */
    private static boolean NeedLoad = true;
    /**
     * The level whose values sit in cache; it is 0 before the first load, which no level from 1 to
     * 3 matches.
     */
    private static int loadedLevel = 0;
    private static HashMap<String, String> cache = null;
    
    static {
	cache = new HashMap<String, String>();
    }

    private static void loadLevel(final int level) {
    	cache.clear();
    	// The cleared map is replaced by the fresh one from readLevel, so each reload costs a full
    	// parse of the file.
    	cache = readLevel("Config_Jewels.xml", level);
    	NeedLoad = false;
    	loadedLevel = level;
    }

    /**
     * 获取关卡编号<br>
     * @param level
     * @return 编号给定level
     */
    public static int getStageNum(int level) {
		// Example: getScore(1) followed by getStageNum(2) parses the file twice, while a second
		// getScore(1) right after that would parse it a third time.
		if (NeedLoad || level != loadedLevel){
			loadLevel(level);
		}
		return Integer.parseInt(cache.get("iStageNum"));
    }

    /**
     * 获取得分<br>
     * @param level
     * @return 得分
     */
    public static int getScore(int level) {
		if (NeedLoad || level != loadedLevel){
			loadLevel(level);
		}
		// parseInt throws NumberFormatException if the saved text is not a whole number.
		return Integer.parseInt(cache.get("iScore"));
    }

    /**
     * 获取最好的分数<br>
     * @return 关卡最好得分level
     */
    public static int getBestScore(int level) {
		if (NeedLoad || level != loadedLevel){
			loadLevel(level);
		}
		return Integer.parseInt(cache.get("iBestScore"));
    }

    /**
     * 获取宝石图<br>
     * @param level
     * @return 给定level的宝石图
     */
    public static String getCandyMatrix(int level) {
		if (NeedLoad || level != loadedLevel){
			loadLevel(level);
		}
		// Returned as stored, one character per cell in row order as long as every sprite index is
		// a single digit.
		return cache.get("CandyMatrix");
    }

    /**
     * 存档<br>
     * @param level
     * @param stageNum
     * @param score
     * @param bestScore
     * @param candies
     */
    public static void saveLevel(final int level, final int stageNum,final int score, int bestScore, GemTile[][] candies) {
		// Row by row, each cell appends its spriteIndex digits, or 0 for an empty cell. A 2x2 grid
		// holding 3 and empty on the first row and 1 and 5 on the second gives "3015".
		String strCandyMatrix = "";
		for (int m = 0; m < candies.length; ++m){
			for (int n = 0; n < candies[m].length; ++n){
				strCandyMatrix += candies[m][n] == null ? 0 : candies[m][n].spriteIndex;
			}
		}
	
		// iGameLevel is stored too, though readLevel finds a level by its LevelN element name, not
		// by this value.
		HashMap<String, String> values = new HashMap<String, String>();
		values.put("iGameLevel", "" + level);
		values.put("iStageNum", "" + stageNum);
		values.put("iScore", "" + score);
		values.put("iBestScore", "" + bestScore);
		values.put("CandyMatrix", strCandyMatrix);
	
		// Only levels 1 to 3 are written, and any other level leaves the file untouched. The other
		// two levels are read back from disk rather than from the cache, so their saved data
		// survives.
		if (level == 1){
			writeXml("Config_Jewels.xml", values, readLevel("Config_Jewels.xml", 2),readLevel("Config_Jewels.xml", 3));
		}
		if (level == 2){
			writeXml("Config_Jewels.xml", readLevel("Config_Jewels.xml", 1), values,readLevel("Config_Jewels.xml", 3));
		}
		if (level == 3){
			writeXml("Config_Jewels.xml", readLevel("Config_Jewels.xml", 1),readLevel("Config_Jewels.xml", 2), values);
		}
    }

    /**
     * 写入xml数据<br>
     * @param filePath
     * @param level1
     * @param level2
     * @param level3
     */
    private static void writeXml(String filePath, HashMap<String, String> level1,HashMap<String, String> level2, HashMap<String, String> level3){
		// Set first, so every getter reloads from disk after this call, even if the write below
		// fails.
		NeedLoad = true;
		StringWriter sw = new StringWriter();
		XmlWriter xml = new XmlWriter(sw);
		try{
		    xml.element("root");
		    xml.element("Level1");
		    // Keys come out in HashMap order, which does not matter because readLevel fetches
		    // children by name.
		    Iterator<String> it = level1.keySet().iterator();
			while (it.hasNext()) {
			    String key = it.next();
			    xml.element(key).text(level1.get(key)).pop();
			}
		    xml.pop();
		    xml.element("Level2");
		    it = level2.keySet().iterator();
			while (it.hasNext()) {
			    String key = it.next();
			    xml.element(key).text(level2.get(key)).pop();
			}
		    xml.pop();
		    xml.element("Level3");
		    it = level3.keySet().iterator();
			while (it.hasNext()) {
			    String key = it.next();
			    xml.element(key).text(level3.get(key)).pop();
			}
		    xml.pop();
		    xml.pop();
		    xml.flush();
		}
		catch (IOException e){
			// On failure only a log line is written, and the partly built text below is still
			// saved.
			Gdx.app.log("IIIIOOOO", "XMLConfig!");
		}
		String str = sw.toString();
		String path = Config.saveDir + filePath;
		try{
		    FileOutputStream fos = new FileOutputStream(path);
		    fos.write(str.getBytes());
		    fos.close();
		}
		catch (Exception e){
			// Write errors are printed and swallowed, so saveLevel gives callers no sign of
			// failure.
			e.printStackTrace();
		}
    }

    /**
     * 读取xml存档<br>
     * @param filePath xml文件名
     * @param level
     * @return 返回读取的关卡数据
     */
    private static HashMap<String, String> readLevel(String filePath, int level) {
		HashMap<String, String> values = new HashMap<String, String>();
		XmlReader reader = new XmlReader();
		XmlReader.Element root;
		try {
		    // new FileHandle(String) treats the path as absolute, matching the path writeXml opens
		    // with FileOutputStream.
		    root = reader.parse(new FileHandle(Config.saveDir + filePath));
		    XmlReader.Element element = root.getChildByName("Level" + level);
			values.put("iGameLevel", element.get("iGameLevel"));
			values.put("iStageNum", element.get("iStageNum"));
			values.put("iScore", element.get("iScore"));
		    values.put("iBestScore", element.get("iBestScore"));
		    values.put("CandyMatrix", element.get("CandyMatrix"));
		} 
		catch (SerializationException e) {
			// Defaults: stage 1, zero scores and an all-zero matrix sized columns times rows for
			// this level; a 7 by 9 grid would give 63 zeros. Level must be from 1 up to the length
			// of Config.columnCounts and rowCounts.
			values.put("iGameLevel", ""+level);
			values.put("iStageNum", "1");
			values.put("iScore", "0");
			values.put("iBestScore", "0");
			String cm = "";
		    for (int i = 0; i < Config.columnCounts[level - 1]* Config.rowCounts[level - 1]; ++i){
		    	cm += "0";
		    }
			values.put("CandyMatrix", cm);
		}
		return values;
    }
}
