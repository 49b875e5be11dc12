/*
 * Wraps the JSON "modules" array as a GameModuleTO list, which Gson maps to moduleTo through the
 * annotation despite the different field name.
 */
package com.evledex.tos;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class ModuleDataTO {

  @SerializedName( value = "modules" )
  private List<GameModuleTO> moduleTo;

  public List<GameModuleTO> getModuleTo() {
    return moduleTo;
  }

  public void setModuleTo(List<GameModuleTO> moduleTo) {
    this.moduleTo = moduleTo;
  }
}
