package DranoDor;

/**
 * The number of text lines a trap is written to its subscribers as
 * (severity, date, time, agent, text, trap type, enterprise, specific type).
 */
public interface EnumTrapParameters
{
	public static final int TRAP_PARAMETERS = 8;
}
