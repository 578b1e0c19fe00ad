package oracle.bm.addinUtil;

public class ModelWizard extends CoreModelWizard
{
	/**
	 * Creates a new instance of ModelWizard
	 */
	public ModelWizard(String modelType)
	{
		// modelType is passed unchanged; this class adds nothing else.
		super(modelType);
	}	
}
