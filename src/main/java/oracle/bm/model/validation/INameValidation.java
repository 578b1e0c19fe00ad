package oracle.bm.model.validation;

public interface INameValidation
{
}
