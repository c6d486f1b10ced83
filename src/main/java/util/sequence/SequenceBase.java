package util.sequence;

// common base of the sequence helper classes
class SequenceBase {
}
