package oracle.bm.model.validation;

public class NameValidator
{
}
