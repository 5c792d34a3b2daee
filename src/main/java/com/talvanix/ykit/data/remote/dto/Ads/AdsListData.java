/*
 * Gson target for a JSON object whose "items" array becomes a list of TimelineDto; the list stays
 * null when the key is absent.
 */
package com.talvanix.ykit.data.remote.dto.Ads;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AdsListData {

  @SerializedName("items")
  @Expose
  private List<TimelineDto> items = null;

  public List<TimelineDto> getItems()
  {
    return items;
  }

  public void setItems(List<TimelineDto> items)
  {
    this.items = items;
  }

  public AdsListData withItems(List<TimelineDto> items)
  {
    this.items = items;
    return this;
  }

}
