/*
 * Spaced-repetition helpers. computeNextInterval turns the current interval, ease factor, answer
 * score and due time into the next interval. fuzzInterval spreads an interval by a random offset.
 * The other helpers shuffle word lists, estimate workload and turn seconds into wait text.
 * computeNextInterval builds three candidates in a chain, with clampInterval pushing each one to
 * at least one more than the one before, then picks one by score. Results depend on
 * AppConfig.scoreFactor and on the weight and maximum read from StudyConfig.
 */
package com.drasato.recite.dbsync;

import com.drasato.recite.R;
import com.drasato.recite.android.application.ApplicationRecite;
import com.drasato.recite.config.configs.AppConfig;
import com.drasato.recite.config.configs.StudyConfig;

import com.drasato.recite.util.Logger;

import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * 复习单词时间间隔
 */
public class ReviewScheduler {

    /** 
     * 添加一个修饰符值 
     * @param interval 时间间隔
     * @return 加上随机偏移后的时间间隔
     */  
    public static int fuzzInterval(int interval) {  
        // Fuzz width by band: 4 gives 3 to 5, 10 gives 8 to 12, and 100 gives 95 to 105. Anything
        // under 2, including zero and negatives, gives 1.
        Random random = new Random();  
  
        if (interval < 2) {  
            return 1;  
        }  else if (interval == 2) {  
            return 2 + random.nextInt(2);  
        }  else if (interval < 7) {  
            int fuzz = Math.max(1, (int) Math.floor(interval * 0.25));  
  
            return interval - fuzz + random.nextInt(fuzz * 2 + 1);  
        }  else if (interval < 30) {  
            int fuzz = Math.max(2, (int) Math.floor(interval * 0.15));
  
            return  interval - fuzz + random.nextInt(fuzz * 2 + 1);
        } else {  
            int fuzz = Math.max(4, (int) Math.floor(interval * 0.05));
  
            return  interval - fuzz + random.nextInt(fuzz * 2 + 1);
        }  
    }  
    
	/**
	 * 算法:
	 * 
	 * newInterval = (currentInterval + delay/4)*1.2 if user score is 2
	 * 
	 * newInterval = (currentInterval + delay/2)*efactor if user score is 3
	 * 
	 * newInterval = (currentInterval + delay)*efactor*easyBonus if user score is 4
	 * 
	 * 
	 * @param ef  复习因子
	 * @param interval 时间间隔 
	 * @param ease 用户评分
	 */
	public static int computeNextInterval(double ef, int interval, int ease, double duedate) {
		// Days overdue, with the due date in epoch seconds; the delay is negative when the review
		// comes before the due time.
		double deley = ((DateUtils.currentSeconds() - duedate) / 86400.0);
		Logger.debug("deley " + deley);
		// ef is divided by 1000, so 2500 gives a factor of 2.5.
		double fct = ef / 1000.0;
		Logger.debug("fct " + fct);
		
		Logger.debug("0-----interval "+interval);
		// Worked example with weight 1: interval 10, delay 4 and ef 2500 give ivl2 = (10+1)*1.2 =
		// 13.2, cut to 13, then ivl3 = (10+2)*2.5 = 30.
		int ivl2 = clampInterval((int) ((interval + deley / 4) * 1.2), interval);
		Logger.debug("ivl2 "+ivl2);
		int ivl3 = clampInterval((int) ((interval + deley / 2) * fct), ivl2);
		Logger.debug("ivl3 "+ivl3);
		
		double dou1=interval + deley;
		Logger.debug("--dou1=="+dou1);
		Logger.debug("--fct=="+fct);
		double dou2=(dou1 * fct);
		Logger.debug("--Ease4=="+ AppConfig.scoreFactor);
		
		// The score-4 candidate uses the full delay times the factor, scaled by
		// AppConfig.scoreFactor and truncated by the int cast.
		int n = (int)(AppConfig.scoreFactor * dou2);
		
		
		Logger.debug("--N=="+n);
		int ivl4 = clampInterval(n, ivl3);
		Logger.debug("ivl4 "+ivl4);
		
		Logger.debug("ease "+ease);
		
		// Any score other than 2, 3 or 4 gets an interval of 1.
		int intervalReslut = 1;
		
		if (ease == 2) {
			intervalReslut = ivl2;
		}  
		else if (ease == 3) {
			intervalReslut = ivl3;
		} 
		else if (ease == 4) {
			intervalReslut = ivl4;
		}
		
		
		Logger.debug("intervalReslut "+intervalReslut);
		// The chosen interval is capped by StudyConfig's maximum.
		return Math.min(intervalReslut, StudyConfig.getInstance().getMaxIntervalMs());
	}

	
	/**
	 *  
	 * @param interval 时间间隔
	 * @param pref  前一个时间间隔
	 * @return 按权重放大后的间隔，至少比 pref 大 1
	 */
	public static int clampInterval(int interval, int pref) {
		// The weight scales the interval and the cast truncates, so 13 with weight 1.1 gives 14.
		// The floor pref + 1 wins when it is larger.
		double d=interval;
		int news=(int)(d*(StudyConfig.getInstance().getWeight()));
		
		Logger.debug("<--pref->"+pref);
		Logger.debug("<--interval->"+interval);
		return Math.max(news, pref + 1);
	}

	/**
	 * 单词混排
	 * @param items  组混排单词
	 */
	public static <T> void shuffleList(List<T> items) {
		if (items == null || items.size() == 0) {
			Logger.debug("混合项为空");
			return;
		}
		// Shuffles in place, so callers see the reordered list.
		Collections.shuffle(items);
	}

	/**
	 * 预估log
	 * @param newWord 新单词数
	 * @param review 复习单词数
	 * @return
	 */
	public static int estimateWorkload(int newWord, int review) {
		// New words count twice: 10 new and 5 reviews give ceil(25 / 4) = 7.
		return (int) Math.ceil((newWord * 2 + review) / 4.0f);
	}

	/**
	 * 默认的取 单词条数
	 */
	public static int getDefaultLimit() {
		return 10;
	}
	
	/**
	 * min-max 随机取
	 * @param max 最大值 
	 * @param min 最小值 
	 * @return
	 */
	public static int randomBetween(int max, int min) {
		Random rand = new Random();
		// Both ends are included. max must be at least min, otherwise nextInt throws; equal bounds
		// return min.
		return rand.nextInt(max - min + 1) + min;
	}

	/**
	 * 把时间间隔对用时间文案
	 * @param time 时间间隔（秒）
	 * @return 按天计的文案
	 */
	public static String formatIntervalText(int time) {
		// Integer division into whole days: 86399 seconds gives 0 and the from-now text, and
		// 172800 gives 2 followed by the days-after text.
		int i = time / 86400;
		Logger.debug("---time---"+i);
		if (i < 1) {
			return ApplicationRecite.getInstance().getStringById(R.string.interval_from_now);
		} else if (i == 1) {
			return ApplicationRecite.getInstance().getStringById(R.string.interval_after_a_day);
		} else if (i > 1) {
			return i + ApplicationRecite.getInstance().getStringById(R.string.interval_days_after);
		}
		return "未知";
	}
}
