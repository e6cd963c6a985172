/*
 * The callback through which a connection hands each received Message to its owner.
 */
package evnotro.communication;

public interface IConnection
{
    public void receive(Message msg);
}
