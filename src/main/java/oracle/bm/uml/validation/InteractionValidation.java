/*
 * Checks a sequence interaction after the common model element checks pass. It first tests that
 * following messages from one execution occurrence to the next never leads back to where it
 * started. Then, for each newly created execution occurrence, it tests that the occurrence's
 * lifeline receives at most one create message and at most one destroy message. validate runs the
 * base checks, then validateNetworkHasNoLoops, and returns early whenever a step has produced
 * messages, so the per-occurrence checks only run on a loop-free interaction. Every problem is
 * reported by appending a ValidationMessage to the shared list that is returned to the caller.
 */
package oracle.bm.uml.validation;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

import oracle.bm.common.IModelerProjectContext;
import oracle.bm.data.DataElement;
import oracle.bm.data.UnresolvedElementException;
import oracle.bm.data.cache.IDataElementView;
import oracle.bm.data.cache.IProjectCache;
import oracle.bm.data.validation.IValidationElement;
import oracle.bm.data.validation.ValidationCallPoint;
import oracle.bm.data.validation.ValidationMessage;
import oracle.bm.data.validation.ValidationObject;
import oracle.bm.uml.metamodel.MMEventOccurrence;
import oracle.bm.uml.metamodel.MMExecutionOccurrence;
import oracle.bm.uml.metamodel.MMInteractionFragment;
import oracle.bm.uml.metamodel.MMLifeline;
import oracle.bm.uml.metamodel.MMMessage;

public class InteractionValidation extends ModelElementValidation
{

  public List validate(final IModelerProjectContext pContext,
                        final IValidationElement pElement, 
                        final Collection pModifiedTypeMetaElements,
                        final Collection pModifiedPropertyMetaElements,
                        final ValidationCallPoint pCallPoint)
   throws UnresolvedElementException
  {
    // The base class always returns a list, and that list is reused below as the accumulator for
    // every later check.
    List msgs = super.validate(pContext, pElement, pModifiedTypeMetaElements,
                                pModifiedPropertyMetaElements, pCallPoint);
    if (msgs !=null && msgs.isEmpty() == false)
    { // still has invalid inputs... stop validations here
      return msgs;
    }

    IProjectCache cache = pContext.getCache();
    pContext.getCache().getTransactionManager().getActiveTransaction().getPreTransactionView();

    DataElement intrn = pElement.getElement();

    // The loop test reads the current cache rather than the pre-transaction view, so it sees the
    // interaction as it stands inside the transaction.
    validateNetworkHasNoLoops(cache, intrn, msgs);
    if (msgs.size() > 0)
    {
      return msgs;
    }

    int state;
    // Only child validation elements of execution occurrence type are examined. State 0 is a newly
    // created element, and child elements in any other state get no check here.
    List elts = pElement.getChildEltsByType(MMExecutionOccurrence.ME$.getName());
    DataElement occ = null;
    ValidationObject eltValObj = null;
    for (Iterator elti = elts.iterator(); elti.hasNext();)
    {
      eltValObj = (ValidationObject) elti.next();
      occ = eltValObj.getElement();
      DataElement prevXEOccElt = (DataElement) eltValObj.getPrevElt();
      state = eltValObj.getState();
      switch (state)
      {
        case 0:
          { // New Execution Occurrence creation
            validateExecutionOccurrenceCreate(cache, occ, prevXEOccElt, msgs);
            break;
          }

      } // state
    }
    return msgs;

  }

  public void validateNetworkHasNoLoops(final IDataElementView pView,
                                        final DataElement pInteraction,
                                        final List pMsgs)
   throws UnresolvedElementException
  {
    // msg.sendMessage -> msg.receiveMessage.finishExec -> (startExec ...)
    // Left (x) must not contain Right (x)
    // Left (x) = pInteraction.interactionMember.execOccur (x)

    List execOccurL = pView.getReferencingElements(pInteraction,
                                          MMInteractionFragment.OWNED_MEMBER,
                                         MMExecutionOccurrence.ME$.getName());

    // Holds the execution occurrences reached from the current seed. It is cleared for each seed,
    // so a loop is only detected within the chain reachable from that seed.
    List visited = new ArrayList(execOccurL.size());
    List visitables = null;
    
    DataElement currentEO = null;
    DataElement sendMsg = null; // startExec <- <- (sendMessage)
    DataElement recvMsg = null; // finisExec <--- (recvMessage)

    boolean hasLoop = false;
    // Each pass takes the first remaining occurrence as a seed, walks everything reachable from
    // it, then removes all reached occurrences from the work list. The seed is always among them,
    // so the list shrinks on every pass and the loop ends.
    outer: while (execOccurL.size() > 0)
    {
      // remove visited nodes and add them...
      currentEO = (DataElement) execOccurL.get(0);
      visited.clear();
      visited.add(currentEO);

      // visited grows while this loop runs, so size() is re-read on each pass and the list works
      // as a breadth-first queue. Example: A is started by event e1 whose message m1 is received
      // by r1, which finishes B; B is started by e2 whose message m2 is received by r2, which
      // finishes A; A is already in visited, so a loop is reported.
      for (int ix = 0; ix < visited.size(); ix++)
      {
        visitables = pView.getReferencingElements((DataElement)visited.get(ix),
                                          MMEventOccurrence.START_EXEC);
        for (Iterator itByStartExec = visitables.iterator(); itByStartExec.hasNext();)
        {
          // get startExec (occ.start_exec)
          sendMsg = (DataElement) itByStartExec.next();
          // get <---- message
          recvMsg = pView.getReferencedElement(sendMsg,
                                          MMEventOccurrence.SEND_MESSAGE);
          // Start events that send no message lead nowhere and are skipped.
          if (recvMsg == null) continue;

          // if it has a return message traversal to the next exec
          // occur should end.
          Object mt = recvMsg.getProperty(MMMessage.MESSAGE_TYPE);
          if (mt.equals(MMMessage.MESSAGE_TYPE_val.ASYNCH_RETURN) ||
              mt.equals(MMMessage.MESSAGE_TYPE_val.SYNCH_RETURN))
          {
            // stop following the remaining start events of this exec occur
            break;
          }

          // send messages -> receive messages; recieve event occurence can 
          // have only receiveMessage and Start/FinishExecution.

          List recvEventsL = pView.getReferencingElements(recvMsg,
                                                    MMEventOccurrence.RECEIVE_MESSAGE);
          // Only the first receiving event is followed, and a message with no receiving event ends
          // this path.
          if (recvEventsL.size() > 0)
          {
            DataElement recvEvent = (DataElement) recvEventsL.get(0);

            DataElement finishExec = pView.getReferencedElement(recvEvent,
                                      MMEventOccurrence.FINISH_EXEC);
            if (finishExec != null)
            {
              // Reaching an occurrence already in this chain means the message flow returns to it,
              // and that ends the whole search at once.
              if (visited.contains(finishExec))
              { // A loop exists
                hasLoop = true;
                break outer;
              }
              else
              {
                visited.add(finishExec);
              }
            } // finishExec != null
          } // recvEventsL > 0
        } // visitable list iterator
      } // visited iterator
      // remove visited elements...
      execOccurL.removeAll(visited);
    } // execOccurL list

    // At most one LoopsInSeqeunce message is added, anchored on the interaction and attached to
    // the message type property.
    if (hasLoop)
    {
      List valList = new ArrayList();
      valList.add(pInteraction);
      pMsgs.add(new ValidationMessage(pInteraction, valList, 
                                       MMMessage.MESSAGE_TYPE, "LoopsInSeqeunce"));
    }
  }


  /**
   * Starts from the event that finishes the given occurrence and finds the lifeline that event
   * covers. It then scans every event covering that lifeline, counting the create and destroy
   * messages received by events that finish an execution occurrence.
   */
  public void validateExecutionOccurrenceCreate(final IDataElementView pView,
                                                final DataElement pExecOccur,
                                                final DataElement pPreviousExecOccur,
                                                final List pMsgs)
   throws UnresolvedElementException
  {
    List anchoredEvents = null;
    DataElement fe = null;
    DataElement execOccur = pExecOccur;
    // checks whether the lifeline of the execution occurrence
    // receives more than one create or more than one destroy message.

    DataElement lifeline = null;
    DataElement representedClassifier = null;
    int createMsgs = 0;
    int destroyMsgs = 0;
    List messages = null;

    anchoredEvents = pView.getReferencingElements(execOccur,
                                                  MMEventOccurrence.FINISH_EXEC);
    // An occurrence with no finishing event has no lifeline to check, so nothing is reported for
    // it.
    fe = anchoredEvents.size() > 0 ? (DataElement) anchoredEvents.get(0) : null;
    if (fe == null)
    {
      return;
    }

    lifeline = pView.getReferencedElement(fe, MMEventOccurrence.COVERED);
    representedClassifier = pView.getReferencedElement(lifeline, 
                                                MMLifeline.REPRESENTS);

    List events = pView.getReferencingElements(lifeline,
                                                  MMEventOccurrence.COVERED);
    for (Iterator eventIt = events.iterator(); eventIt.hasNext();)
    {
      DataElement evt = (DataElement) eventIt.next();
      // Events without a finish-execution reference are plain send or receive events and are not
      // counted.
      if (evt.getProperty(MMEventOccurrence.FINISH_EXEC) == null)
      {
        // skip send or receive message...
        continue;
      }
      DataElement rcvMessage = pView.getReferencedElement(evt, 
                                                MMEventOccurrence.RECEIVE_MESSAGE);

      if (rcvMessage == null)
        continue;
      Object type = rcvMessage.getProperty(MMMessage.MESSAGE_TYPE);
      if (type.equals(MMMessage.MESSAGE_TYPE_val.ASYNCH_CREATE) ||
           type.equals(MMMessage.MESSAGE_TYPE_val.SYNCH_CREATE))
      {
        createMsgs ++;
      }
      else
      if (type.equals(MMMessage.MESSAGE_TYPE_val.ASYNCH_DESTROY) ||
           type.equals(MMMessage.MESSAGE_TYPE_val.SYNCH_DESTROY))
      {
        destroyMsgs ++;
      }

      // A message is reported once its kind has been seen more than once, so every extra one gets
      // its own message. For example, with three create messages on one lifeline, the second and
      // the third each add a TooManyCreatesOrStops message on that lifeline.
      if ((createMsgs > 1 && (type.equals(MMMessage.MESSAGE_TYPE_val.ASYNCH_CREATE) ||
            type.equals(MMMessage.MESSAGE_TYPE_val.SYNCH_CREATE))) ||
          (destroyMsgs > 1 && (type.equals(MMMessage.MESSAGE_TYPE_val.ASYNCH_DESTROY) ||
            type.equals(MMMessage.MESSAGE_TYPE_val.SYNCH_DESTROY))))
      {
        messages = new ArrayList();
        messages.add(rcvMessage);
        pMsgs.add(new ValidationMessage(lifeline, messages, MMMessage.MESSAGE_TYPE,
                                         "TooManyCreatesOrStops"));
      }
    } // events Iterator
  }

  public  java.util.regex.Pattern getNamePattern()
  {
            
    // Interactions are named by the diagram naming rule rather than by the model element pattern
    // of the base class.
    return DiagramValidation.getDiagramNamePattern();

  }

}
