/*
 * Builds the shuffled set of letter choices for a spelling question. It fetches the word's correct
 * parts from WordPartDao and marks them correct, keeping their ordinals. For each part it fetches
 * distractors from WordPartObscurityDao, takes a limited number of them in rounds across the
 * groups, and marks those incorrect without an ordinal. The combined list is shuffled before it is
 * returned.
 */
package com.drasato.recite.service;

import com.drasato.recite.dao.WordPartDao;
import com.drasato.recite.dao.WordPartObscurityDao;
import com.drasato.recite.models.dto.WordPartAlert;
import com.drasato.recite.models.dto.WordPartObscurityAlert;
import com.drasato.recite.models.vmodel.SpellAnswerModel;
import com.drasato.recite.dbsync.ReviewScheduler;

import com.drasato.recite.util.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

/**
 * @desp 拼写题答案管理
 */
public class SpellAnswerManager {

    /**
     * The JVM initializes this holder class once, on the first getInstance call, which creates the
     * single instance.
     */
    static class SingletonHolder {
        // 在自己的静态内部类中创建单例对象
        static SpellAnswerManager instance = new SpellAnswerManager();
    }

    public static SpellAnswerManager getInstance() {
        // 首次调用时，才会创建实例对象
        return SingletonHolder.instance;
    }

    /**
     * @desp 根据wordid 查询到 正确单词拼写/干扰拼写
     */
    public List<SpellAnswerModel> getSpellAnswers(int wordId) {
        //*************获取正确单词拼写***************
        List<WordPartAlert> spells = queryWordParts(wordId);
        List<SpellAnswerModel> listSpells = new ArrayList<>();
        SpellAnswerModel item = null;
        for(WordPartAlert model:spells)
        {
            //设置属性值
            item = new SpellAnswerModel();
            String m = model.getPart();
            item.setName(m);
            item.setCorect(true);
            // Only correct parts carry an ordinal; distractors added below leave it unset.
            item.setOrdinal(model.getOrdinal());
            Logger.debug("----正确--"+m);
            listSpells.add(item);
        }
        //********************获取干扰单词拼写**********
        List<WordPartObscurityAlert> corectSpells = buildObscureParts(spells);
        //读取错误的描述字母
        for(WordPartObscurityAlert model:corectSpells)
        {
            // Distractors get only a name and the incorrect flag.
            item = new SpellAnswerModel();
            item.setName(model.getObscurePart());
            item.setCorect(false);
            listSpells.add(item);
            Logger.debug("----错误--"+model.getObscurePart());
        }

        // 随机打乱拼写顺序
        ReviewScheduler.shuffleList(listSpells);
        // Correct parts and distractors come back mixed in random order.
        return listSpells;
    }

    /**
     * 按正确拼写的个数，挑选错误拼写
     */
    private List<WordPartObscurityAlert> buildObscureParts(List<WordPartAlert> triggers) {
        // Distractor lists are grouped by each part's ordinal. If two parts share an ordinal, only
        // the last part's list is kept.
        HashMap<Integer, List<WordPartObscurityAlert>> dataGroup = new HashMap<>();
        //分别按组查找到干扰项
        for (WordPartAlert trigger : triggers) {
            List<WordPartObscurityAlert> alerts = queryObscureParts(trigger.getPart());
            try
            {
                // If shuffling throws, the exception is ignored and the list is stored as it
                // stands.
                ReviewScheduler.shuffleList(alerts);
            }
            catch (Exception e)
            {
            }
            dataGroup.put(trigger.getOrdinal(), alerts);
        }
        //**********循环判断
        //设定错误的个数范围
        int maxCount = Math.min(8 - triggers.size(), triggers.size() * 2);
        Logger.debug("--maxCount-"+maxCount);
        int minCount = Math.min(triggers.size(), maxCount);
        Logger.debug("--minCount-"+minCount);
        Random random = new Random();
        // nextInt(max + 1 - min) + min picks a whole number in the range [min, max], inclusive.
        int obsCount = random.nextInt(maxCount+1-minCount) + minCount;
        Logger.debug("--obsCount-"+obsCount);
        //*********************循环********************
        List<WordPartObscurityAlert> obsList = new ArrayList<>();
        //以list的方式循环每组比对
        int nXIndex = 0;
        // HashMap key order decides which group contributes first in each round, not the order of
        // the parts.
        Integer[] keyArray = new Integer[dataGroup.size()];
        dataGroup.keySet().toArray(keyArray);
        // Each round takes one distractor from every non-empty group. There are at most 6 rounds,
        // so no group gives more than 6, and the result can come up short when the groups run dry.
        while (obsList.size() < obsCount && nXIndex < 6) {
            nXIndex++;
            for (int group : keyArray) {
                //按组提取字母干扰项
                if (dataGroup.containsKey(group)) {
                    List<WordPartObscurityAlert> alerts = dataGroup.get(group);
                    if (alerts == null || alerts.size() <= 0) {
                        continue;
                    }
                    Logger.debug("队列的长度====" + obsList.size());
                    // Stops in the middle of a round as soon as the target count is reached.
                    if (obsList.size() >= obsCount) {
                        return obsList;
                    }

                    // Taking and removing the head of each list prevents the same distractor from
                    // being picked twice from one group.
                    obsList.add(alerts.get(0));//取第一个元素
                    alerts.remove(0);//移除取好的干扰组的第一个元素
                    //加入到data分组集合
                    dataGroup.put(group, alerts);
                }
             }

        }

        return obsList;
    }

    // 根据单词的拼写部分，查询干扰项
    private List<WordPartObscurityAlert> queryObscureParts(String part) {
        WordPartObscurityDao dao = new WordPartObscurityDao();
        return dao.getObscurities(part);
    }


    // 根据wordId,查询wordpart
    private List<WordPartAlert> queryWordParts(int wordId) {
        WordPartDao dao = new WordPartDao();
        return dao.getWordParts(wordId);
    }

}
