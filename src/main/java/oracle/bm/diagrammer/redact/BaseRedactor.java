package oracle.bm.diagrammer.redact;

public abstract class BaseRedactor implements Redactor
{
}
