/*
 * SAX handler contract for artifact files: a version check, a completion flag and the elements
 * created.
 */
package oracle.bm.persist.artifact.common;

import java.util.List;

import org.xml.sax.ContentHandler;

public interface ArtifactContentHandler extends ArtifactConstants, ContentHandler
{ 
  boolean isCorrectVersion();
  boolean isFinished();
  List getElementsCreated();
}
