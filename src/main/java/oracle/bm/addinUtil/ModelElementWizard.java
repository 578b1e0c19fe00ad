/*
 * Creates a new model element of a fixed metatype in the package that matches the IDE's current
 * selection. invoke resolves that package, creating its path if needed, inside a cache
 * transaction. It then seeds the creation dialog with the package as namespace and a unique
 * default name, and opens the new element's file in an editor. The labels and icon shown for the
 * wizard are all derived from the same metatype.
 */
package oracle.bm.addinUtil;

import java.net.URL;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.Icon;

import oracle.bm.common.IModelerProjectContext;
import oracle.bm.common.util.FileHelper;
import oracle.bm.commonIde.IDEModelerProjectContext;
import oracle.bm.commonIde.node.NodeUtil;
import oracle.bm.data.DataElement;
import oracle.bm.data.UnresolvedElementException;
import oracle.bm.data.cache.IProjectCache;
import oracle.bm.data.cache.PackageUtil;
import oracle.bm.data.transaction.NoActiveTransactionException;
import oracle.bm.data.unresolvable.IUnresolvedElementManager;
import oracle.bm.edit.dialoginvocation.DialogInvokerRegistry;
import oracle.bm.edit.field.ElementDefaults;
import oracle.bm.edit.field.PropertyValuePair;
import oracle.bm.meta.IconFetcherRegistry;
import oracle.bm.meta.MetaElement;
import oracle.bm.uml.metamodel.MMModelElement;
import oracle.bm.uml.metamodel.MMUMLContainer;
import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.editor.EditorUtil;
import oracle.ide.model.Project;
import oracle.ide.model.ProjectContent;
import oracle.ide.model.RelativeDirectoryContextFolder;
import oracle.ide.wizard.Wizard;
import oracle.jdeveloper.model.JavaProject;
import oracle.jdeveloper.model.PathsConfiguration;

public abstract class ModelElementWizard extends Wizard {

	/**
	 * The metatype supplies the wizard's labels and icon, the unique default name and the kind of
	 * element the dialog creates.
	 */
	private MetaElement m_type;

	public ModelElementWizard(MetaElement mme) {
		m_type = mme;
	}

	public String getShortLabel() {
		return m_type.getNlsName();
	}

	public boolean isAvailable(Context context) {
		return context.getProject() != null;
	}

	public boolean invoke(Context context) {
		Project project = context.getProject();
		IModelerProjectContext projectContext = IDEModelerProjectContext.getContextFor(project);
		IProjectCache cache = projectContext.getCache();
		cache.getPersistenceProvider().getMappingManager().initiateIndexing(project);

		try {
			cache.openTransaction();
			String name = calculateContextPackageName(context);
			DataElement container = projectContext.getCache().findDataElementByName(	MMModelElement.ME$, 3,
																					name, ".$",
																					IUnresolvedElementManager.s_NULL_OBJECT);
			// The container must exist before closeTransaction, because its id becomes the new
			// element's namespace default below.
			if (container == null) {
				container = PackageUtil.ensurePackagePath(cache, name, ".$", MMUMLContainer.ME$);
			}
			cache.closeTransaction();
			try {
				Map properties = new HashMap();
				ElementDefaults defaults = new ElementDefaults();
				defaults.add(new PropertyValuePair(MMModelElement.NAMESPACE_REFERENCE, container.getId()));
				// If no unique name can be computed, the dialog opens with only the namespace
				// default.
				try {
					defaults.add(new PropertyValuePair(MMModelElement.NAME, cache.getPersistenceProvider()
							.getNextUniqueNameForElementInContextPackage(projectContext, container, m_type)));
				} catch (UnresolvedElementException ignorable) {
				}
				properties.put("DEFAULT_VALUES", defaults);
				DataElement element = DialogInvokerRegistry.getInstance().invoke(	Ide.getMainWindow(), projectContext,
																					m_type, properties, false);
				// if created a new element then open it up in an editor.
				if (element != null) {
					URL url = FileHelper.getURLFromDE(projectContext, element);
					if (url != null) {
						EditorUtil.openDefaultEditorInFrame(url);
					}
				}
			} catch (Throwable e) {
				// suppress for now
			}
		} catch (Throwable e) {
			// Only failures up to the closing of the transaction reach here, since the inner block
			// swallows later ones. The abort is attempted and ignored when no transaction is
			// active.
			try {
				cache.abortTransaction();
			} catch (NoActiveTransactionException ignorable) {
			}
			oracle.bm.util.alert.Util.returnException(e).showAlert(Ide.getMainWindow());
		}
		// true is returned even when creation failed or the dialog was cancelled.
		return true;
	}

	/**
	 * Returns null without a project. A directory folder yields its package name with one trailing
	 * dot dropped, so "com.acme." becomes "com.acme". Any other selection yields the project's
	 * default package, or "" when none is set.
	 */
	protected String calculateContextPackageName(Context context) {
		Project project = context.getProject();
		String defaultPackageName = null;

		if (project == null) {
			return defaultPackageName;
		}

		if (context.getElement() instanceof RelativeDirectoryContextFolder) {
			PathsConfiguration pathsConfig = PathsConfiguration.getInstance(project);
			pathsConfig.getProjectSourcePath().add(ProjectContent.getInstance(project).getAllContents().getAllRootDirs());
			defaultPackageName = NodeUtil.getPackageName((RelativeDirectoryContextFolder) context.getElement());
			if (defaultPackageName.endsWith(".")) //$NON-NLS-1$            
			{
				defaultPackageName = defaultPackageName.substring(0, defaultPackageName.length() - 1);
			}
		} else {
			defaultPackageName = JavaProject.getInstance(project).getDefaultPackage();
			if (defaultPackageName == null) {
				defaultPackageName = "";
			}
		}
		return defaultPackageName;
	}

	public String getLongLabel() {
		ResourceBundle resources = ResourceBundle.getBundle("oracle.bm.addinUtil.res.AddinUtilResource");
		// The pattern receives the metatype's display name as argument 0 and its lower-cased form
		// as argument 1.
		Object[] params = new Object[] { m_type.getNlsName(), getLowerCaseWithAcroynms(m_type.getNlsName()) };
		String pattern = resources.getString("ModelElementDesciption.text");
		return MessageFormat.format(pattern, params);
	}

	public Icon getIcon() {
		return IconFetcherRegistry.getInstance().fetchIcon(m_type);
	}

	/**
	 * Lowers a capital only when the next character is lower case, so acronyms stay intact: "UML
	 * Class" becomes "UML class". The last character is never changed, so "A" stays "A".
	 */
	private String getLowerCaseWithAcroynms(String string) {
		char[] chararray = string.toCharArray();
		for (int i = 0; i < chararray.length - 1; i++) {
			if (Character.isUpperCase(chararray[i]) && Character.isLowerCase(chararray[i + 1])) {
				chararray[i] = Character.toLowerCase(chararray[i]);
			}
		}
		return new String(chararray);
	}
}
