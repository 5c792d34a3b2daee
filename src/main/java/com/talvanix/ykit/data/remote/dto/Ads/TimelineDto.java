/*
 * Describes one step of a reward timeline: a name, a unit count, a reward item list and three
 * image strings, one per display state. getImage maps a stateImage value to the matching image
 * string, and getListReward returns the same list as getRewardItems. Setters and with methods let
 * the object be filled or changed in code as well as by Gson.
 */
package com.talvanix.ykit.data.remote.dto.Ads;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.talvanix.ykit.data.remote.dto.BaseDto;

import java.util.List;

public class TimelineDto extends BaseDto {
  /**
   * The three display states a step can be in; getImage uses them to choose which image string to
   * return.
   */
  public enum stateImage {
    BLOCKED,
    COMPLETED,
    PROCESSING
  }

  @SerializedName("imageBlocked")
  @Expose
  private String imageBlocked;
  @SerializedName("imageProcessing")
  @Expose
  private String imageProcessing;
  @SerializedName("imageCompleted")
  @Expose
  private String imageCompleted;
  @SerializedName("name")
  @Expose
  private String name;
  @SerializedName("unit")
  @Expose
  private int unit;
  /**
   * Null until Gson finds "rewardItems" or a setter assigns a list, so callers must check for null
   * before iterating.
   */
  @SerializedName("rewardItems")
  @Expose
  private List<RewardItem> rewardItems = null;

  public String getImageBlocked()
  {
    return imageBlocked;
  }

  public void setImageBlocked(String imageBlocked)
  {
    this.imageBlocked = imageBlocked;
  }

  public TimelineDto withImageBlocked(String imageBlocked)
  {
    this.imageBlocked = imageBlocked;
    return this;
  }

  public String getImageProcessing()
  {
    return imageProcessing;
  }

  public void setImageProcessing(String imageProcessing)
  {
    this.imageProcessing = imageProcessing;
  }

  public TimelineDto withImageProcessing(String imageProcessing)
  {
    this.imageProcessing = imageProcessing;
    return this;
  }

  public String getImageCompleted()
  {
    return imageCompleted;
  }

  public void setImageCompleted(String imageCompleted)
  {
    this.imageCompleted = imageCompleted;
  }

  public TimelineDto withImageCompleted(String imageCompleted)
  {
    this.imageCompleted = imageCompleted;
    return this;
  }

  public String getName()
  {
    return name;
  }

  public void setName(String name)
  {
    this.name = name;
  }

  public TimelineDto withName(String name)
  {
    this.name = name;
    return this;
  }

  public int getUnit()
  {
    return unit;
  }

  public void setUnit(int unit)
  {
    this.unit = unit;
  }

  public TimelineDto withUnit(int unit)
  {
    this.unit = unit;
    return this;
  }

  public List<RewardItem> getRewardItems()
  {
    return rewardItems;
  }

  public void setRewardItems(List<RewardItem> rewardItems)
  {
    this.rewardItems = rewardItems;
  }

  public TimelineDto withRewardItems(List<RewardItem> rewardItems)
  {
    this.rewardItems = rewardItems;
    return this;
  }

  /**
   * Returns the image field for the given state, for example COMPLETED gives imageCompleted. The
   * default branch returns imageBlocked and no current constant reaches it; a null argument throws
   * a NullPointerException when the switch reads it.
   */
  public String getImage(stateImage image){
    switch (image){
      case BLOCKED:
        return imageBlocked;
      case COMPLETED:
        return imageCompleted;
      case PROCESSING:
        return imageProcessing;
      default:
        return imageBlocked;
    }
  }

  public List<RewardItem> getListReward(){
    return rewardItems;
  }
}
