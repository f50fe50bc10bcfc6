/*
 * Activity layer over Google Play Games leaderboards and achievements. Scores, coins and levels
 * are first kept as local bests in RuiyouPre, then sent to the matching leaderboard when a submit
 * is asked for and a network is present. When the player is signed out, the wanted action is saved
 * as an operation code and sign-in begins; onSignInSucceeded replays it. gameScore is a shared
 * scratch value that each submit path sets just before reading it back for the leaderboard call.
 */
package com.google.example.games.basegameutils;

import android.widget.Toast;

import com.google.android.gms.games.Games;
import com.dalnobex.ad.util.ManagetUtil;
import com.dalnobex.ad.util.RuiyouPre;

public class MyGoogleGameLibgdxActivity extends BaseGameLibgdxActivity
{
	/**
	 * Static leaderboard ids, read at each submit or open; nothing in this class assigns them.
	 */
	public static String leaderboard_score;
	public static String leaderboard_coin;
	public static String leaderboard_level;

	// 记录各次操作
	private int OperationNum = 0;
	// 最终分数（为操作过程中用)
	private long gameScore = 0;
	// 提交Score到GPGS
	private final int SUBMIE_SCORE = 1;
	// 打开排行榜
	private final int OPEN_LEADERBOARDS_SCORE = 2;
	// 提交Coin到GPGS
	private final int SUBMIE_COIN = 3;
	// 打开排行榜
	private final int OPEN_LEADERBOARDS_COIN = 4;
	// 提交Level到GPGS
	private final int SUBMIE_LEVEL = 5;
	// 打开排行榜
	private final int OPEN_LEADERBOARDS_LEVEL = 6;
	// 打开奖杯
	private final int OPEN_ACHIEV = 7;

	public MyGoogleGameLibgdxActivity()
	{
	}

	@Override
	public void onSignInFailed()
	{
		// OperationNum is not cleared here, so the pending action still runs after a later
		// successful sign-in.
		Toast.makeText(this, "Can not connected service", 1000).show();
	}

	@Override
	public void onSignInSucceeded()
	{
		// Replays the action that started sign-in once; OperationNum is reset afterwards, so a later
		// sign-in repeats nothing.
		switch (OperationNum)
		{
		case SUBMIE_SCORE:
			Games.Leaderboards.submitScore(getApiClient(), leaderboard_score,
					getGameScore());

			break;
		case OPEN_LEADERBOARDS_SCORE:
			// 提交本地记录score
			submitScore(0, true);
			startActivityForResult(Games.Leaderboards.getLeaderboardIntent(
					getApiClient(), leaderboard_score), 10);

			break;

		case SUBMIE_COIN:
			Games.Leaderboards.submitScore(getApiClient(), leaderboard_coin,
					getGameScore());

			break;
		case OPEN_LEADERBOARDS_COIN:
			submitCoin(0, true);
			startActivityForResult(Games.Leaderboards.getLeaderboardIntent(
					getApiClient(), leaderboard_coin), 10);

			break;

		case SUBMIE_LEVEL:
			Games.Leaderboards.submitScore(getApiClient(), leaderboard_level,
					getGameScore());

			break;
		case OPEN_LEADERBOARDS_LEVEL:
			submitLevel(0, true);
			startActivityForResult(Games.Leaderboards.getLeaderboardIntent(
					getApiClient(), leaderboard_level), 10);

			break;

		case OPEN_ACHIEV:
			startActivityForResult(
					Games.Achievements.getAchievementsIntent(getApiClient()),
					101);
			break;
		}
		setOperaTionNum(0);
	}

	// 提交本地记录
	protected void submitScore(int socre, boolean isSubmit)
	{
		// With isSubmit false, stores socre under onsubmitscore only if it beats the stored best,
		// which defaults to 0. With isSubmit true and a network present, it sends the stored best,
		// or socre when nothing is stored. For example, with 120 stored, submitScore(90,false)
		// does nothing and submitScore(0,true) submits 120.
		RuiyouPre ruiyouPre = RuiyouPre.getInstance(this);
		if (ruiyouPre != null)
		{
			System.out.println("hel:google submitScore");
			if (ruiyouPre.getInt("onsubmitscore", 0) < socre && !isSubmit)
				ruiyouPre.saveInt("onsubmitscore", socre);
			else
			{

				if (isSubmit && ManagetUtil.checkNetWorkInfo(this) != 0)
				{
					int toScore = ruiyouPre.getInt("onsubmitscore", socre);
					System.out.println("hel:onsubmitscore:" + toScore);
					// Zero or negative values are never sent, so submitScore(0,true) with nothing
					// stored does nothing.
					if (toScore > 0)
					{
						setGameScore(toScore);
						if (isSignedIn() == true)
						{
							Games.Leaderboards.submitScore(getApiClient(),leaderboard_score, getGameScore());
						}
						else
						{
							// 登陆gpgs
							setOperaTionNum(SUBMIE_SCORE);
							// After sign-in, the SUBMIE_SCORE case sends gameScore, which still
							// holds the toScore set above.
							beginUserInitiatedSignIn();
						}
					}
				}
			}
		}
	}

	/**
	 * Same rules as submitScore, using the onsubmitcoin key and leaderboard_coin.
	 */
	protected void submitCoin(int coin, boolean isSubmit)
	{
		RuiyouPre ruiyouPre = RuiyouPre.getInstance(this);
		if (ruiyouPre != null)
		{
			if (ruiyouPre.getInt("onsubmitcoin", 0) < coin && !isSubmit)
				ruiyouPre.saveInt("onsubmitcoin", coin);
			else
			{
				if (isSubmit && ManagetUtil.checkNetWorkInfo(this) != 0)
				{
					int toScore = ruiyouPre.getInt("onsubmitcoin", coin);
					System.out.println("hel:onsubmitcoin:" + toScore);
					if (toScore > 0)
					{
						setGameScore(toScore);
						if (isSignedIn() == true)
						{
							Games.Leaderboards.submitScore(getApiClient(),leaderboard_coin, getGameScore());
						}
						else
						{
							// 登陆gpgs
							setOperaTionNum(SUBMIE_COIN);
							beginUserInitiatedSignIn();
						}
					}
				}
			}
		}
	}

	/**
	 * Same rules as submitScore, using the onsubmitlevel key and leaderboard_level.
	 */
	protected void submitLevel(int level, boolean isSubmit)
	{
		RuiyouPre ruiyouPre = RuiyouPre.getInstance(this);
		if (ruiyouPre != null)
		{
			if (ruiyouPre.getInt("onsubmitlevel", 0) < level && !isSubmit)
				ruiyouPre.saveInt("onsubmitlevel", level);
			else
			{

				if (isSubmit && ManagetUtil.checkNetWorkInfo(this) != 0)
				{
					int toScore = ruiyouPre.getInt("onsubmitlevel", level);
					System.out.println("hel:onsubmitlevel:" + toScore);
					if (toScore > 0)
					{
						setGameScore(toScore);
						if (isSignedIn() == true)
						{
							Games.Leaderboards.submitScore(getApiClient(),leaderboard_level, getGameScore());
						}
						else
						{
							// 登陆gpgs
							setOperaTionNum(SUBMIE_LEVEL);
							beginUserInitiatedSignIn();
						}
					}
				}
			}
		}
	}

	// 提交本地记录
	protected void submitLevelInvese(int score, boolean isSubmit)
	{
		// Uses the same onsubmitlevel key and leaderboard as submitLevel, so calling both replaces
		// each other's stored value.
		RuiyouPre ruiyouPre = RuiyouPre.getInstance(this);
		if (ruiyouPre != null)
		{
			// The inverse variant keeps the lowest value: the first score is stored, then only a
			// value below the stored one.
			if (score < ruiyouPre.getInt("onsubmitlevel", Integer.MAX_VALUE) && !isSubmit)
				ruiyouPre.saveInt("onsubmitlevel", score);
			else
			{
				if (isSubmit && ManagetUtil.checkNetWorkInfo(this) != 0)
				{
					int toScore = ruiyouPre.getInt("onsubmitlevel", score);
					System.out.println("hel:onsubmitlevel:" + toScore);
					if (toScore > 0)
					{
						setGameScore(toScore);
						if (isSignedIn() == true)
						{
							Games.Leaderboards.submitScore(getApiClient(),leaderboard_level, getGameScore());
						}
						else
						{
							// 登陆gpgs
							setOperaTionNum(SUBMIE_LEVEL);
							beginUserInitiatedSignIn();
						}
					}
				}
			}
		}
	}

	/**
	 * When signed in, it pushes the local best and then opens the score leaderboard with request
	 * code 10. When signed out, both steps wait for onSignInSucceeded.
	 */
	protected void startLBScore()
	{
		if (isSignedIn() == true)
		{
			submitScore(0, true);// 提交本地记录
			startActivityForResult(Games.Leaderboards.getLeaderboardIntent(
					getApiClient(), leaderboard_score), 10);
		}
		else
		{

			// 登陆gpgs
			setOperaTionNum(OPEN_LEADERBOARDS_SCORE);
			beginUserInitiatedSignIn();

		}
	}

	protected void startLBCoin()
	{
		if (isSignedIn() == true)
		{
			submitCoin(0, true);// 提交本地记录
			startActivityForResult(Games.Leaderboards.getLeaderboardIntent(
					getApiClient(), leaderboard_coin), 10);
		}
		else
		{

			// 登陆gpgs
			setOperaTionNum(OPEN_LEADERBOARDS_COIN);
			beginUserInitiatedSignIn();
		}
	}

	protected void startLBLevel()
	{
		if (isSignedIn() == true)
		{
			submitLevel(0, true);// 提交本地记录
			startActivityForResult(Games.Leaderboards.getLeaderboardIntent(
					getApiClient(), leaderboard_level), 10);
		}
		else
		{

			// 登陆gpgs
			setOperaTionNum(OPEN_LEADERBOARDS_LEVEL);
			beginUserInitiatedSignIn();

		}
	}

	// 打开Achievements
	protected void showAchievments()
	{
		// Uses request code 101, where the leaderboard screens use 10.
		if (isSignedIn() == true)
		{
			startActivityForResult(
					Games.Achievements.getAchievementsIntent(getApiClient()),
					101);
		}
		else
		{
			// 登陆gpgs
			setOperaTionNum(OPEN_ACHIEV);
			beginUserInitiatedSignIn();
		}
	}

	/**
	 * GPGS完成任务
	 * 
	 * @param achievementId
	 */
	public void unlockAchievementGPGS(String achievementId)
	{
		// Skipped without notice when not connected; unlike the submit paths, no sign-in starts
		// and the unlock is not kept for later.
		if (getApiClient().isConnected())
		{
			Games.Achievements.unlock(getApiClient(), achievementId);
		}
	}

	/**
	 * GPGS完成增量任务
	 * 
	 * @param achievementId
	 */
	public void unlockAchievementGPGSIncrement(String achievementId,
			int incrementalStep)
	{
		// Adds incrementalStep to the achievement's progress, under the same connected-only rule.
		if (getApiClient().isConnected())
		{
			Games.Achievements.increment(getApiClient(), achievementId,
					incrementalStep);
		}
	}

	/**
	 * Only one pending operation is held, so a new one replaces any earlier one still waiting for
	 * sign-in.
	 */
	private void setOperaTionNum(int on)
	{
		this.OperationNum = on;
	}

	protected long getGameScore()
	{
		return gameScore;
	}

	protected void setGameScore(long gameScore)
	{
		this.gameScore = gameScore;
	}
}
