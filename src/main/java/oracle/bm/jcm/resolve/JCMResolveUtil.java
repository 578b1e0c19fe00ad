/*
 * Converts between dotted Java names, source-path URLs, and the ElementReference and JID keys that
 * the diagram model uses, and finds fields, type parameters and methods on parsed source classes
 * by name. Names map to files under the project's source path by swapping dots and slashes.
 * Method, field and type-argument references are plain strings made of the owning class's raw
 * name, "::" and the member. Class and package references are keyed by a JID of package,
 * enclosing-class chain and simple name. OpenEditor uses a diagram element's referenced source
 * element to place the caret in its file.
 */
package oracle.bm.jcm.resolve;

import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import oracle.bm.data.ElementReference;
import oracle.bm.diagrammer.AppContext;
import oracle.bm.diagrammer.DiagramElement;
import oracle.bm.jcm.JCMUtil;
import oracle.ide.Ide;
import oracle.ide.ceditor.CodeEditor;
import oracle.ide.editor.Editor;
import oracle.ide.editor.EditorUtil;
import oracle.ide.model.Element;
import oracle.ide.model.Project;
import oracle.ide.net.URLPath;
import oracle.javatools.parser.java.v2.SourceFactory;
import oracle.javatools.parser.java.v2.model.JavaClass;
import oracle.javatools.parser.java.v2.model.JavaField;
import oracle.javatools.parser.java.v2.model.JavaLocalVariable;
import oracle.javatools.parser.java.v2.model.JavaMethod;
import oracle.javatools.parser.java.v2.model.JavaType;
import oracle.javatools.parser.java.v2.model.JavaTypeVariable;
import oracle.javatools.parser.java.v2.model.SourceClass;
import oracle.javatools.parser.java.v2.model.SourceElement;
import oracle.javatools.parser.java.v2.model.SourceFieldVariable;
import oracle.javatools.parser.java.v2.model.SourceMethod;
import oracle.javatools.parser.java.v2.model.SourceTypeParameter;
import oracle.jdeveloper.java.JavaManager;
import oracle.jdeveloper.model.JavaNode;
import oracle.jdeveloper.model.PathsConfiguration;

public final class JCMResolveUtil 
{
    public static final URL getURLFromName(AppContext a_app, String a_name, boolean dir)
    {
        Project       prj       = a_app.getProject();
        PathsConfiguration paths = PathsConfiguration.getInstance(prj);
        URLPath       codeBases = paths.getProjectSourcePath();
        // Example: "a.b.C" becomes "a/b/C.java", or "a/b/C/" when dir is true, and is then
        // qualified against the project source path.
        String        filePath  = a_name.replace('.', '/');
        
        if (!dir)
            filePath = filePath + ".java";
        else
            filePath = filePath + "/";
            
        return codeBases.toQualifiedURL(filePath);
    }
    
    /**
     * Shorthand for a source-file URL, never a directory.
     */
    public static final URL getURLFromName(AppContext a_app, String a_name)
    {
        return getURLFromName(a_app, a_name, false);
    }
    
    public static final String getFQNameFromURL(Project a_prj, URL a_url)
    {
        PathsConfiguration paths = PathsConfiguration.getInstance(a_prj);
        URLPath       codeBases = paths.getProjectSourcePath();
        String        name      = codeBases.toRelativePath(a_url);
        
        // Drops the last character of the relative path, such as a directory's trailing slash, so
        // "a/b/" turns into "a.b".
        name = name.substring(0, name.length() - 1);
        
        return name.replace('/', '.');
    }
    
    public static ElementReference makeER(JavaClass a_class)
    {
        ElementReference er = null;
        // makeJid gives null only for a null class, and the reference is then null too; otherwise
        // it carries JCMUtil's class-type constant.
        JID jid = makeJid(a_class);
        
        if (jid != null)
            er = makeER(jid, JCMUtil.getClassTypeConstant(a_class));
            
        return er;
    }

    public static ElementReference makeER(JavaMethod a_meth)
    {
        // Builds "Owner::name(T1, T2)" from raw names: method foo taking int and long in raw-named
        // Owner gives "Owner::foo(int, long)".
        StringBuffer buf = new StringBuffer(a_meth.getOwningClass().getRawName() + "::");
        
        buf.append(a_meth.getName());
        buf.append("(");
        
        Iterator    iter  = a_meth.getParameters().iterator();
        boolean     first = true;
        JavaType    param;
        
        while (iter.hasNext())
        {
            if (!first) buf.append(", ");
            
            Object tmp = iter.next();
            
            if (tmp instanceof JavaLocalVariable)
            {
                param = ((JavaLocalVariable)tmp).getResolvedType();
            
                // One unresolved parameter type makes the whole reference null.
                if (param == null)
                    return null;
                else
                    buf.append(param.getRawName());
            }
            
            first = false;
        }
        
        buf.append(")");
        
        return ElementReference.createElementReference(buf.toString(), 
                                                       "JavaMethod");      
    }
    
    public static ElementReference makeER(String a_fqName)
    {
        ElementReference er  = null;
        // Looks the name up in the IDE's active project, not in any AppContext's project, and
        // gives null when that project has no such class.
        JavaClass        jc  = JavaManager.getJavaManager(Ide.getActiveProject()).getClass(a_fqName);
        
        if (jc != null)
            er = makeER(jc);
            
        return er;      
    }
    
    public static ElementReference makeER(JavaField a_field)
    {
        // Field keys carry no parameter list: field x of raw-named Owner gives "Owner::x".
        StringBuffer buf = new StringBuffer(a_field.getOwningClass().getRawName() + "::");
        
        buf.append(a_field.getName());
        
        return ElementReference.createElementReference(buf.toString(), 
                                                       "JavaField");      
    }
    
    public static ElementReference makeER(JavaTypeVariable a_arg)
    {
        // Same "Owner::name" shape as field keys, but the type name JavaTypeArg keeps a field and
        // a type parameter with the same name apart.
        StringBuffer buf = new StringBuffer(a_arg.getOwningClass().getRawName() + "::");
        
        buf.append(a_arg.getName());
        
        return ElementReference.createElementReference(buf.toString(), 
                                                       "JavaTypeArg");      
    }

    /**
     * A source class's implemented (or, for an interface, extended) types and its superclass when
     * it names one, each a JavaHasType.
     */
    public static List supertypes(SourceClass a_class)
    {
        // A new list, so appending the superclass leaves the class's own interface collection
        // unchanged; when a superclass is present it always comes last.
        List supers = new ArrayList(a_class.getSourceInterfaces());
        if (a_class.getSourceSuperclass() != null)
            supers.add(a_class.getSourceSuperclass());
        return supers;
    }

    public static ElementReference makeER(JID a_jid, String a_type)
    {
        return ElementReference.createElementReference(a_jid, a_type);
    }
    
    public static ElementReference makeERForPackage(String a_package, String a_name)
    {
        return makeER(makeJidForPackage(a_package, a_name), "JavaPackage");
    }

    public static ElementReference makeERForPackage(Project a_prj, URL a_url)
    {
        String fqName = getFQNameFromURL(a_prj, a_url);
        // Splits at the last dot: "a.b.c" gives package "a.b" and name "c", while a name with no
        // dot gets an empty package.
        int    ndx    = fqName.lastIndexOf('.');
        
        if (ndx > -1)
            return makeERForPackage(fqName.substring(0, ndx), fqName.substring(ndx + 1));
        else
            return makeERForPackage("", fqName);
    }
    
    public static JID makeJid(JavaType a_type)
    {
        JID jid = null;
        
        if (a_type != null)
        {
            JavaType type = a_type;
            
            // Strips every array dimension, so int[][] and int get equal JIDs.
            while (type.isArray())
                type = type.getComponentType();
                
            String    name = type.getName();
            String    pack = type.getPackageName();
            StringBuffer buf = new StringBuffer();
            JavaClass jclas = type.getOwningClass();
            
            // Walks outward through enclosing classes, prepending each name with dots between: a
            // type nested in Mid, itself nested in Top, gives "Top.Mid"; a top-level type gives
            // "".
            while (jclas != null)
            {
                buf.insert(0, jclas.getName());
                
                if (jclas.getOwningClass() != null)
                    buf.insert(0, ".");
                
                jclas = jclas.getOwningClass();
            }
            
            jid = new JID(pack, buf.toString(), name);
            // Marked valid here; a null type yields no JID at all.
            jid.setValid(true);
        }
        
        return jid;
    }
    
    public static JID makeJidForPackage(String a_pack, String a_name)
    {
        // Packages use the same three-part JID as types, with an empty enclosing-class part.
        return new JID(a_pack, "", a_name);
    }
    
    public static SourceFieldVariable findField(SourceClass a_class, String a_name)
    {
        SourceFieldVariable foundField;
        
        // A null class gives null instead of failing.
        if (a_class != null)
            foundField = a_class.getSourceFieldVariable(a_name);
        else
            foundField = null;     
            
        return foundField;
    }

    public static SourceTypeParameter findArg(SourceClass a_class, String a_name)
    {
        if (a_class != null)
        {
            Iterator         test;
            SourceTypeParameter typeArg;
            
            // Returns the first type parameter whose name matches exactly, or null when none
            // matches or the class is null.
            for (test = a_class.getSourceTypeParameters().iterator(); test.hasNext();)
            {
                typeArg = (SourceTypeParameter)test.next();
                
                if (typeArg.getName().equals(a_name))
                    return typeArg;
            }
        }
        
        return null;      
    }

    public static SourceMethod findMethod(SourceClass a_class, String a_name, String[] a_params)
    {
        SourceMethod foundMethod = null;
        
        if (a_class != null)
        {
            SourceFactory sFact = a_class.getOwningSourceFile().getFactory();
            JavaType[]    params = new JavaType[a_params.length];
            
            // Each parameter type string is parsed by the owning source file's factory and
            // resolved, so names resolve in that file's context.
            for(int i = 0; i < a_params.length; ++i)
                params[i] = sFact.createType(a_params[i]).getResolvedType();
                
                JavaMethod jMeth;
                
                // "<init>" selects a constructor lookup with these parameter types; any other name
                // is matched against declared methods.
                if (a_name.equals("<init>"))
                {
                    jMeth = a_class.getDeclaredConstructor(params);
                    
                    if (jMeth != null)
                        foundMethod = (SourceMethod)jMeth.getSourceElement();
                }
                else
                {
                    jMeth = a_class.getDeclaredMethod(a_name, params);
                    
                    if (jMeth != null)
                        foundMethod = (SourceMethod)jMeth.getSourceElement();
                }
        }
        
        return foundMethod;  
    }
    
    public static void OpenEditor(Element node, DiagramElement m_element) 
                            throws Exception
    {    
        // Nodes that are not JavaNode are ignored.
        if (!(node instanceof JavaNode))
            return;
            
        AppContext    m_appContext   = m_element.getDiagram().getApplicationContext();
        // Resolves the diagram element's primary reference within the diagram's own application
        // context.
        SourceElement sourceElem = (SourceElement)m_element.getPrimaryElement().getElementReferenced(m_appContext);
        // -1 means no source element was found, and the editor then opens without moving the
        // caret.
        int           offset     = -1;
        Editor editor = EditorUtil.openDefaultEditorInFrame(node);
        
        if (sourceElem != null)
            offset = sourceElem.getStartOffset();
            
        if (editor instanceof CodeEditor)
        {
            // Only a code editor is positioned; other editor kinds stay as opened.
            if (offset != -1)
                ((CodeEditor) editor).gotoOffset(offset, 0);
        }          
    } 
}
