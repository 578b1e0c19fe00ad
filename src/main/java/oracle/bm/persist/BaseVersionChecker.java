/*
 * Checks the component versions named in a document's processing instructions against the versions
 * the caller expects. The constructor indexes the expected ComponentVersion objects by component
 * type. Each matching instruction removes its entry and compares versions, throwing
 * VersionException on a mismatch. After all instructions are processed, validateVersionInformation
 * reports a component that no instruction covered. Calls must follow that order, and one instance
 * serves a single pass, since entries are consumed as they are seen.
 */
package oracle.bm.persist;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import oracle.bm.migration.ComponentVersion;
import oracle.bm.migration.Version;

public class BaseVersionChecker
  implements VersionChecker
{
  private final Map m_componentVersionByComponent;
  
  public BaseVersionChecker(ComponentVersion[] componentVersions)
  {
    if (componentVersions != null)
    {
      // Sizing to length / 0.75 lets every entry fit under the default load factor, e.g. 3
      // versions give capacity 4. If two entries share a type, the later one replaces the earlier.
      m_componentVersionByComponent =
        new HashMap((int)(componentVersions.length / 0.75));
      for (int i = 0; i < componentVersions.length; i++)
      {
        m_componentVersionByComponent.put(
          componentVersions[i].getComponentType(), componentVersions[i]);
      }
    }
    else
    {
      m_componentVersionByComponent = Collections.EMPTY_MAP;
    }
  }
  
  public void processVersionProcessingInstruction(String target, String data)
    throws InvalidVersionException
  {
    Map map = Util.parseProcessingInstructionData(data);
    // Data holding zero or several name/value pairs, or an unterminated quote, is silently
    // ignored.
    if ((map != null) && (map.size() == 1))
    {
      String[] str =
        (String[])map.keySet().toArray(new String[map.size()]);
      processVersionProcessingInstruction(target, str[0], (String)map.get(str[0]));
    }
  }
  
  public void processVersionProcessingInstruction(String target, String componentType, String version)
    throws InvalidVersionException
  {
    if (target.equals("Oracle-JDeveloper"))
    {
      // Removing the entry marks the component as seen, so a second instruction for the same type,
      // or an unknown type, is not checked.
      ComponentVersion componentVersion =
        (ComponentVersion)m_componentVersionByComponent.remove(componentType);
      if (componentVersion != null)
      {
        Version fileVersion  = new Version(version);
        Version currentVersion = componentVersion.getVersion();
        if (!currentVersion.equals(fileVersion))
        {
          // The version read from the file is passed as the old version and the expected one as
          // the new version.
          throw new VersionException(componentType, fileVersion, currentVersion);
        }
      }
    }
  }
  
  public void validateVersionInformation()
    throws InvalidVersionException
  {
    if (m_componentVersionByComponent.isEmpty())
    {
      return;
    }
    Iterator iterator = m_componentVersionByComponent.keySet().iterator();
    if (!iterator.hasNext())
    {
      return;
    }
    // Only the first uncovered component in map iteration order is reported, with s_NO_VERSION
    // standing for the file's version.
    Object componentType = iterator.next();
    ComponentVersion version =
      (ComponentVersion)m_componentVersionByComponent.get(componentType);
    throw new VersionException
      (version.getComponentType(),
       Version.s_NO_VERSION,
       version.getVersion());
  }
}
