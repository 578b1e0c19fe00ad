package oracle.jdeveloper.ejb.modeler.diagram.util;

import java.util.List;

import oracle.jdeveloper.ejb.EjbEngine;
import oracle.jdeveloper.ejb.EjbFieldInfo;
import oracle.jdeveloper.ejb.EjbMethodInfo;
import oracle.jdeveloper.ejb.EjbModuleEngine;
import oracle.jdeveloper.ejb.EjbUtils;

/*
 * Commands for modifying an EJB model element.
 */
public class EJBCommands
{
  static public interface Command
  {
    void process() throws Exception;
  }

  /**
   * Commits only after every command succeeds. The first exception rolls back the whole batch and
   * is rethrown. An empty array just commits.
   */
  static public void processCommands(EjbModuleEngine engine, Command[] commands) throws Exception
  {
    try {
      for(Command c : commands)
        c.process();
      engine.commitTrans();
    } catch (Exception e) {
      engine.rollbackTrans(); 
      throw e;
    }            
  }

  
  static public class MethodUpdateCommand implements Command 
  {
    public EjbEngine model;
    public EjbMethodInfo oldMethod;
    public EjbMethodInfo newMethod;
    
    /**
     * Inserts the command to commands.
     */
    public static void createCommandSet(List commands, EjbEngine model, EjbMethodInfo oldMethod, EjbMethodInfo newMethod)
    {      
      MethodUpdateCommand cmd = MethodUpdateCommand.createUpdateCommand(model, oldMethod, newMethod);
      commands.add(cmd);
    }
    
    public static MethodUpdateCommand createAddCommand(EjbEngine model, EjbMethodInfo newMethod)
    {
      MethodUpdateCommand cmd = new MethodUpdateCommand();
      cmd.model = model;
      cmd.newMethod = newMethod;
      return cmd;
    }
    public static MethodUpdateCommand createDeleteCommand(EjbEngine model, EjbMethodInfo oldMethod)
    {
      MethodUpdateCommand cmd = new MethodUpdateCommand();
      cmd.model = model;
      cmd.oldMethod = oldMethod;
      return cmd;
    }
    public static MethodUpdateCommand createUpdateCommand(EjbEngine model, EjbMethodInfo oldMethod, EjbMethodInfo newMethod)
    {
      MethodUpdateCommand cmd = new MethodUpdateCommand();
      cmd.model = model;
      cmd.oldMethod = oldMethod;
      cmd.newMethod = newMethod;
      return cmd;
    }
    
    /**
     * Applies the change to the model.
     */
    public void process() throws Exception
    {
      // A null old method means add and a null new method means remove. Both null is rejected.
      if (oldMethod != null) {
        if (newMethod != null)
          model.updateEjbMethod(oldMethod, newMethod);
        else
          model.removeEjbMethod(oldMethod);
      }
      else {
        if (newMethod != null)
          model.addEjbMethod(newMethod);
        else throw new IllegalStateException("Both methods are null?");
      }
    }
  }

  /**
   * Adds a new EjbMethodInfo to commands, asssuming defaults.
   */
  static public void createCommandsForMethod(List commands, EjbEngine model, boolean ejb30, EjbMethodInfo oldMethod, EjbMethodInfo newMethod)
  {
    // Only adds get a class mask, taken from the model's views. The ejb30 flag is the callers'
    // home flag: a home method of a bean before EJB 3.0 uses 16 for local home and 4 for home;
    // any other method (EJB 3.0 has no homes) 8 for local and 2 for remote; web service is 32.
    if (oldMethod == null && newMethod != null) { // this is an add
      if (ejb30 && !EjbUtils.isEjb30(model.getEjbVersion())) {
        newMethod.setClassMask((model.isLocal() ? 16 : 0) |
                (model.isRemote() ? 4 : 0) | 
                (model.isWebService() ? 32 : 0));        
      }
      else {
        newMethod.setClassMask((model.isLocal() ? 8 : 0) |
                (model.isRemote() ? 2 : 0) |
                (model.isWebService() ? 32 : 0));        
      }
    }
    
    MethodUpdateCommand.createCommandSet(
      commands, 
      model, 
      oldMethod, 
      newMethod);
  }  
  
  
  static public class UpdateCmpFieldCommand implements Command
  {
    EjbFieldInfo np;
    EjbFieldInfo npp;
    EjbEngine model;
    boolean isLocal;
    boolean isRemote;
    boolean isWebService;
    boolean isCMP;
    
    public static Command getUpdateCommand(EjbEngine model, EjbFieldInfo oldField, EjbFieldInfo newField, boolean isLocal, boolean isRemote, boolean isWebService, boolean isCMP)
    {
      UpdateCmpFieldCommand cmd = new EJBCommands.UpdateCmpFieldCommand();
      cmd.model = model;
      cmd.np = oldField; // original attribute 
      cmd.npp = newField; // modified attribute      
      cmd.isLocal = isLocal;
      cmd.isRemote = isRemote;
      cmd.isWebService = isWebService;
      cmd.isCMP = isCMP;
      return cmd;
    }
    
    public void process() throws Exception
    {
      // npp takes the views and CMP flag worked out for it, on each side it exposes.
      if (npp != null) {
        int views = (isLocal ? 8 : 0) | (isRemote ? 2 : 0) | (isWebService ? 0x20 : 0);
        if ((npp.getExposeGetters() & 1) != 0) npp.setExposeGetters(npp.getExposeGetters() | views);
        if ((npp.getExposeSetters() & 1) != 0) npp.setExposeSetters(npp.getExposeSetters() | views);
        npp.setCmpField(npp.isCmpField() || isCMP);
      }
      if (np != null) { // original attribute is present, so it's a modify/delete
        if (npp != null) // new attribute is also present, so it's a modify
          model.updateField(np, npp);
        else
          model.removeField(np); // new attribute deleted
      }
      else // original is null so new one is being added
      {
        model.addField(npp);
      }
    }
  }

  static public void createCommandsForAttribute(List commands, EjbEngine model, EjbFieldInfo oldField, EjbFieldInfo newField)
  {
    boolean isLocal;
    boolean isRemote;
    boolean isWebService;
    boolean isCMP;
    
    // A new field takes its views from the model.
    if (oldField == null && newField != null) { // this is an add
      isLocal = model.isLocal();
      isRemote = model.isRemote();
      isWebService = model.isWebService();      
      boolean isGetterExposed = true;
      boolean isSetterExposed = true;      
      // CMP only for container-managed entity beans before EJB 3.0
      isCMP = 
        model.getEjbType() == 2 && 
        !EjbUtils.isEjb30(model.getEjbVersion()) &&
        "Container".equals(model.getEntity().getPersistenceType());
    }
    else {
      // The old field is preferred, so a modify keeps the old field's views and CMP flag. A delete
      // has only the old field. With both fields null, this branch fails on checkField.
      EjbFieldInfo checkField = oldField;
      if (checkField == null)
        checkField = newField;
  
      boolean isGetterExposed = (checkField.getExposeGetters() & 0x2a) != 0;
      boolean isSetterExposed = (checkField.getExposeSetters() & 0x2a) != 0;
      // Uses the same bits as the attribute parser: 8 for local, 2 for remote and 0x20 for web
      // service, read from the getter and setter masks together.
      int access_result = checkField.getExposeGetters() | checkField.getExposeSetters();       
      isLocal = (access_result & 8) == 8;
      isRemote = (access_result & 2) == 2;
      isWebService = (access_result & 0x20) == 0x20;
      isCMP = checkField.isCmpField();
    }
    
    commands.add(
      EJBCommands.UpdateCmpFieldCommand.getUpdateCommand(
      model, 
      oldField,
      newField,  
      isLocal, 
      isRemote, 
      isWebService,
      isCMP));     
  }  
}
