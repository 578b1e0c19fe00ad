package oracle.bm.jcm.shape;

import oracle.bm.jcm.resolve.JID;

/** A Java package or classifier shape: named by its JID, renamed by a new qualified name. */
public interface IJCMShape
{
  String getName();

  String getPackage();

  String getQualifiedName();

  /** False when the name is unchanged. */
  boolean setQualifiedName(String name);

  JID getJID();

  boolean isInnerClass();

  /** The qualified name of the top-level class whose file holds an inner class. */
  String getInnerClassOwningFileName();

  /** True when the shape's file or folder can be written (made writable when asked and possible). */
  boolean isWriteable(boolean correctIfPossible);
}
