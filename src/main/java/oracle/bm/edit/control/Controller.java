package oracle.bm.edit.control;

/** What hosts controls: it collects their savers, validators and context handlers. */
public interface Controller
{
  void addSaver(Saver saver);

  void addValidator(Validator validator);

  void addContextHandler(ContextHandler handler);
}
