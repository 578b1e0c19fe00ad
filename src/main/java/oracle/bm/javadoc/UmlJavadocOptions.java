/*
 * Keeps a project's diagram-documentation settings in a HashStructure stored in the project
 * properties under DATA_KEY, with typed getters and setters over it. When a key is absent the
 * getters return defaults: diagrams are generated, images are PNG and diagrams are embedded
 * inline. If a stored format or embed value makes getInt throw NumberFormatException, the getter
 * returns the default and writes it back, so later reads find a valid int.
 */
package oracle.bm.javadoc;

import java.net.URL;

import oracle.javatools.data.HashStructure;
import oracle.javatools.data.HashStructureAdapter;
import oracle.javatools.data.PropertyStorage;

public class UmlJavadocOptions extends HashStructureAdapter
{
  public static final String DATA_KEY;
  
  private final URL _projectURL;
  
  public static final int IMAGE_FORMAT_JPG = 0;
  public static final int IMAGE_FORMAT_PNG = 1;
  public static final int IMAGE_FORMAT_SVG = 2;
  public static final int IMAGE_FORMAT_SVGZ = 3;
  
  /**
   * Numbering continues after the image formats (4 and 5), so an embed value never equals an
   * image-format value.
   */
  public static final int EMBED_DIAGRAM_IN_FRAME = 4;
  public static final int EMBED_DIAGRAM_INLINE = 5;
  
  public static final String GEN_DIAGRAM_DOC = "genDiagramDoc";
  public static final String IMAGE_FORMAT = "imageFormat";
  public static final String EMBED_DIAGRAM = "embedDiagram";
  
  private static Class jProjectJavadocClass;
  static 
  {
    Class projectJavadocClass = jProjectJavadocClass;
    if (projectJavadocClass == null)
    {
      projectJavadocClass =
          classForName("oracle.jdeveloper.javadoc.JProjectJavadoc");
      jProjectJavadocClass = projectJavadocClass;
    }
    // The key is the fully qualified name of JProjectJavadoc, resolved by name when the class is
    // first loaded.
    DATA_KEY = projectJavadocClass.getName();
  }

  public UmlJavadocOptions(HashStructure hash, URL projectURL)
  {
    super(hash);
    _projectURL = projectURL;
  }
  
  
  public static UmlJavadocOptions getInstance(PropertyStorage projectProperties, 
                                              URL projectURL)
  {
    // use a well known publicly accessible key to store the data
    HashStructure info =
      findOrCreate(projectProperties, DATA_KEY);
    // Each call returns a new adapter over the structure that findOrCreate returns.
    return new UmlJavadocOptions(info, projectURL);
  }
  
  public void setGenDiagramDoc(boolean genDiagramDoc)
  {
    _hash.putBoolean(GEN_DIAGRAM_DOC, genDiagramDoc);
  }
  
  public boolean isGenDiagramDoc()
  {
    // An absent key reads as true, so diagram documentation is on until it is turned off.
    return _hash.getBoolean(GEN_DIAGRAM_DOC, true);
  }
  
  public void setImageFormat(int imageFormat)
  {
    _hash.putInt(IMAGE_FORMAT, imageFormat);
  }
  
  public int getImageFormat()
  {
    int retVal;
    try
    {
      retVal = _hash.getInt(IMAGE_FORMAT, IMAGE_FORMAT_PNG);
    }
    catch (NumberFormatException nfe)
    {
      // For example, a stored value that getInt cannot parse yields 1 (PNG), and 1 is stored in
      // its place.
      retVal = IMAGE_FORMAT_PNG;
      setImageFormat(retVal);
    }
    return retVal;
  }
  
  public int getEmbedDiagram()
  {
    int retVal;
    try
    {
      retVal = _hash.getInt(EMBED_DIAGRAM, EMBED_DIAGRAM_INLINE);
    }
    catch (NumberFormatException nfe)
    {
      retVal = EMBED_DIAGRAM_INLINE;
      setEmbedDiagram(retVal);
    }
    return retVal;
  }
  
  public void setEmbedDiagram(int embedDiagram)
  {
    _hash.putInt(EMBED_DIAGRAM, embedDiagram);
  }
  
  static Class classForName(String className)
  {
    try
    {
      return Class.forName(className);
    }
    catch (ClassNotFoundException e)
    {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
