package oracle.bm.commonIde;

import java.net.URL;
import java.util.Iterator;
import java.util.List;

import oracle.bm.commonIde.data.project.ModelerProjectSettings;
import oracle.bm.persist.PersistedTypesRegistry;
import oracle.ide.Context;
import oracle.ide.config.GlobalIgnoreList;
import oracle.ide.model.ContentLevelFilter;
import oracle.ide.model.Element;
import oracle.ide.model.Node;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.RelativeDirectoryContextFolder;
import oracle.ide.net.URLFactory;
import oracle.ide.net.URLFileSystem;
import oracle.ide.net.URLFilter;
import oracle.ide.net.URLPath;

/**
 * Filters out packages and folders that contain no models.
 */
public class ModelersContentLevelFilter extends ContentLevelFilter {

  /** Filter used to test if files are ignorable. */
  private static final URLFilter s_IGNORE_FILTER = GlobalIgnoreList.getURLFilter( );

  /** The content set keys this filter applies to. */
  private static final String s_KEYS[] = new String[] {ModelerProjectSettings.s_MODELERS_CONTENT_SET_KEY};

  /** File extensions that will trigger diagnosis of the folder as a package. */
  private static final String s_PACKAGE_EXTS[] = new String[] {"oxm_upk"}; // NON-NLS

  /** Constructs an instance with the appropriate key definitions.
   */
  public ModelersContentLevelFilter( ) {
    super( s_KEYS );
  }

  /**
   * In addition to default updating, performs package structure content filtering.
   */
  public void updateDir( URLPath urls, String relativePath, List containingElements, List containedFolders, Context context ) {
    // remove package files and model nodes carrying attribute 1
    for ( Iterator eachElement = containingElements.iterator( ); eachElement.hasNext( ); ) {
      Element contextFolderElement = (Element)eachElement.next( );
      if ( isPackage( contextFolderElement ) ) {
        eachElement.remove( );
      } else if ( contextFolderElement instanceof ModelNode && ( (ModelNode)contextFolderElement ).hasModelNodeAttribute( 1 ) ) {
        eachElement.remove( );
      }
    }
    // if no folders to update, we're done
    if ( containedFolders.isEmpty( ) ) {
      return;
    }
    String[] packageExtensions = getPackageFileExtensions( );
    // Adds a leading dot, for example "oxm_upk" becomes ".oxm_upk", because getSuffix keeps the
    // dot.
    String[] extensions = new String[packageExtensions.length];
    for ( int i = 0, n = packageExtensions.length; i < n; i++ ) {
      extensions[i] = new StringBuffer( ).append( "." ).append( packageExtensions[i] ).toString( );
    }
    for ( Iterator eachElement = containedFolders.iterator( ); eachElement.hasNext( ); ) {
      Element contextFolderElement = (Element)eachElement.next( );
      if ( !( contextFolderElement instanceof RelativeDirectoryContextFolder ) ) {
        continue;
      }
      RelativeDirectoryContextFolder contextFolder = (RelativeDirectoryContextFolder)contextFolderElement;
      // filter if no content left, and not a parent folder of package(s)
      if ( !hasVisibleContent( contextFolder, extensions, !areChildrenBeingFiltered( contextFolder, containedFolders ) ) ) {
        eachElement.remove( );
      }
    }
  }

  /** Checks to see if any files in the path should appear in the project navigator. */
  protected boolean hasVisibleContent( RelativeDirectoryContextFolder contextFolder, String[] malformedPackageExts, boolean checkSubFolders ) {
    boolean hasAttractiveFiles = false;
    URL[] urls = contextFolder.getRootDirectories( ).getEntries( );
    for ( int i = 0, n = urls.length; i < n; i++ ) {
      // Stops at the first root directory that has visible content.
      hasAttractiveFiles |= hasVisibleContent( URLFactory.newDirURL( urls[i], contextFolder.getRelativePath( ) ), malformedPackageExts, checkSubFolders );
      if ( hasAttractiveFiles ) {
        break;
      }
    }
    return hasAttractiveFiles;
  }

  /** Checks to see if any files in the path should appear in the project navigator. */
  protected boolean hasVisibleContent( URL url, String[] malformedPackageExts, boolean checkSubFolders ) {
    URL[] files = URLFileSystem.list( url, s_IGNORE_FILTER );
    // An unreadable or empty folder counts as having no visible content.
    if ( files == null || files.length == 0 ) {
      return false;
    }
    for ( int i = 0, n = files.length; i < n; i++ ) {
      if ( isIgnorable( files[i], malformedPackageExts ) ) {
        // skip this one
        continue;
      }
      String suffix = getSuffix( files[i] );
      // Diagrams count as visible unless their node carries attribute 1. A diagram whose node
      // cannot be created still counts as visible.
      if ( PersistedTypesRegistry.getInstance( ).isDiagram( suffix ) ) {
        try {
          Node node = NodeFactory.findOrCreate( files[i] );
          if ( !( node instanceof ModelNode && ( (ModelNode)node ).hasModelNodeAttribute( 1 ) ) ) {
            return true;
          }
        } catch ( Exception e ) {
          return true;
        }
      } else if ( !URLFileSystem.isDirectory( files[i] ) ) {
        // Any other ordinary file counts as visible.
        return true;
      } else if ( checkSubFolders && hasVisibleContent( files[i], malformedPackageExts, true ) ) {
        return true;
      }
    }
    // no visible content found
    return false;
  }

  /**
   * Determines if the folder is containing a package. This can be used to determine if a folder should be shown
   * in a content nodes category.
   */
  protected boolean areChildrenBeingFiltered( RelativeDirectoryContextFolder contextFolder, List eachOtherFolder ) {
    String containingFolderRelativePath = contextFolder.getRelativePath( );
    // A trailing '/' keeps prefixes whole: "a/" does not prefix "ab/", though "a" prefixes "ab".
    if ( !containingFolderRelativePath.endsWith( "/" ) ) {
      containingFolderRelativePath = new StringBuffer( ).append( containingFolderRelativePath ).append( "/" ).toString( );
    }
    for ( Iterator eachFolder = eachOtherFolder.iterator( ); eachFolder.hasNext( ); ) {
      Element otherContextFolder = (Element)eachFolder.next( );
      if ( !( otherContextFolder instanceof RelativeDirectoryContextFolder ) ) {
        continue;
      }
      String otherRelativePath = ( (RelativeDirectoryContextFolder)otherContextFolder ).getRelativePath( );
      if ( !otherRelativePath.endsWith( "/" ) ) {
        otherRelativePath = new StringBuffer( ).append( otherRelativePath ).append( "/" ).toString( );
      }
      // Only strict descendants count; the folder itself is excluded.
      if ( !otherRelativePath.equals( containingFolderRelativePath ) && otherRelativePath.startsWith( containingFolderRelativePath ) ) {
        return true;
      }
    }
    return false;
  }

  /** Returns whether or not the URL points to a file needing to be ignored. */
  protected boolean isIgnorable( URL url, String[] malformedPackageExts ) {
    String extension = getSuffix( url );
    // Files without an extension are never ignored here.
    if ( extension.length( ) == 0 ) {
      return false;
    }
    for ( int j = 0, j2 = malformedPackageExts.length; j < j2; j++ ) {
      if ( extension.equals( malformedPackageExts[j] ) ) {
        return true;
      }
    }
    return false;
  }

  /** Returns the extension of the file for a URL in lower case. */
  protected String getSuffix( URL url ) {
    String path = URLFileSystem.getPath( url );
    int extensionIndex = path.lastIndexOf( "." );
    if ( extensionIndex == -1 ) {
      return ""; // no extension
    }
    // The result keeps the dot, for example "x/Model.OXM_UPK" gives ".oxm_upk".
    return path.substring( extensionIndex ).toLowerCase( );
  }

  /**
   * Determines if the element refers to a node that links to a package.
   * @param element A node in the Project tree.
   * @return true if the node points to a package.
   */
  protected boolean isPackage( Element element ) {
    // Always false here, so the first loop in updateDir removes only ModelNodes with attribute 1.
    return false;
  }

  /**
   * File extensions that are considered to represent a package and not naively traversable folders.
   * This implementation returns a static constant list.
   * @return An array of strings of the extensions.
   */
  protected String[] getPackageFileExtensions( ) {
    return s_PACKAGE_EXTS;
  }
}
