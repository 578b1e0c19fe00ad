/*
 * Supplies per-diagram-type default settings maps ("cores") kept inside the DiagrammerOptions
 * setting, keyed by the diagram type's getType() value. getDefaultCore creates that options holder
 * when absent, then fills a missing core from the type's defaults.xml resource. migrateDefaultCore
 * acts only when options and a stored core already exist, merging resource keys into the stored
 * core.
 */
package oracle.bm.commonIde;

import java.io.IOException;
import java.net.URL;
import java.util.Iterator;

import oracle.bm.commonIde.ui.diagrammer.DiagrammerOptions;
import oracle.bm.data.InfoMap;
import oracle.bm.diagrammer.registry.CoreProvider;
import oracle.bm.diagrammer.registry.RegisteredDiagram;
import oracle.ide.Ide;
import oracle.ide.config.ClientSetting;
import oracle.ide.marshal.xml.Object2Dom;

public class BaseCoreProvider implements CoreProvider  {
  public BaseCoreProvider() {
  }
  
  public InfoMap getDefaultCore(RegisteredDiagram type) {
    try {
      Object rootOptions = findOrCreateRootOptions();
      InfoMap core=findOrCreateDefaultCore(rootOptions, type);
      return core;
    } catch (IOException e) {
      e.printStackTrace();
    }
    // Reached only when reading the defaults resource throws IOException.
    return null;
  }
  
  public void migrateDefaultCore(RegisteredDiagram type) {
    Object rootOptions = findRootOptions();
    if (rootOptions == null) {
      return;
    }
    try {
      upgradeCore(rootOptions, type);
    } catch (IOException e) {
      e.printStackTrace();
    }
  }
  
  protected Object findRootOptions() {
    return (DiagrammerOptions)Ide.getSettings().getData("DiagrammerOptions");
  }

  protected Object findOrCreateRootOptions() {
    DiagrammerOptions rootOptions =
      (DiagrammerOptions)Ide.getSettings().getData("DiagrammerOptions");
    if (null == rootOptions) {
      rootOptions = new DiagrammerOptions(new InfoMap());
      final ClientSetting rootSetting =
        ClientSetting.findOrCreate("oracle.bm");
      rootSetting.putData("DiagrammerOptions", rootOptions);
    }
    return rootOptions;
  }

  protected InfoMap findDefaultCore(Object rootData, RegisteredDiagram type) {
    DiagrammerOptions rootOptions = (DiagrammerOptions)rootData;
    return (InfoMap)rootOptions.getCore().get(type.getType());
  }
  
  protected InfoMap findOrCreateDefaultCore(Object rootData,
                                            RegisteredDiagram type) throws IOException {
    InfoMap core;
    DiagrammerOptions rootOptions = (DiagrammerOptions)rootData;
    core = (InfoMap)rootOptions.getCore().get(type.getType());
    if (core == null) {
      core = getFactoryDefaultCore(type);
      // A missing resource yields null, which is not stored, so each later call tries loading
      // again.
      if (core!=null) {
        rootOptions.getCore().put(type.getType(), core);
      }
    }
    return core;
  }

  protected InfoMap getFactoryDefaultCore(RegisteredDiagram type) throws  IOException{
    InfoMap core=null;
    // Builds an absolute resource path, e.g. prefix "a.b" gives "/a/b/res/defaults.xml"; the
    // leading slash stops getResource from resolving it relative to the class's package.
    String path = "/"+type.getPackagePrefix().replace('.','/')+"/res/defaults.xml";
    Class diagramClass = type.getClass();
    URL url = diagramClass.getResource(path);
    if (url!=null) {
      core = (InfoMap)Object2Dom.newInstance().toObject(url);
    }
    return core;
  }

  /**
   * Returns null without loading anything when no core was stored for this type.
   */
  protected InfoMap upgradeCore(Object rootData, RegisteredDiagram type) throws IOException {
    InfoMap core = findDefaultCore(rootData, type);
    if (core == null) {
      return null;
    }
    InfoMap newCore = getFactoryDefaultCore(type);
    if (newCore != null) {
      mergeCores(core, newCore);
    }
    return core;
  }

  protected void mergeCores(InfoMap oldCore, InfoMap newCore) {
    String bname=null;
    Object bvalue=null;
    Object bvalueNew=null;
    // Per key: absent from the old core it is copied; both values maps merge recursively; an old
    // map against a non-map new value is replaced; an old non-map value is kept, so stored leaf
    // settings survive, e.g. old {a=1} with new {a=2, b=3} becomes {a=1, b=3}.
    for (Iterator j = newCore.keys(); j.hasNext();) {
      bname = j.next().toString();
      bvalue = oldCore.get(bname);
      bvalueNew= newCore.get(bname);
      if (bvalue!=null) {
        if (bvalue instanceof InfoMap) {
          if (bvalueNew instanceof InfoMap) {
            mergeCores((InfoMap)bvalue,(InfoMap)bvalueNew);
          } else {
            oldCore.put(bname,bvalueNew);
          }
        }
      } else {
        oldCore.put(bname,bvalueNew);
      }
    }
  }
}
